/*
 * Binds the views of the activity_sales_edit layout to typed fields, so callers reach the screen's
 * spinners, text fields, buttons and containers without repeated lookups. A caller either inflates
 * the layout through one of the two inflate overloads or passes an already inflated tree to bind,
 * and both routes end in bind. bind searches the tree for each required ID in a fixed order and
 * builds an instance only when all of them are found; otherwise it throws, naming the first absent
 * ID. The root must be a ScrollView, and every field is final, so an instance stays tied to one
 * view tree for its whole life.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still get at the root through
 * getRoot.
 */
public final class ActivitySalesEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is the narrower ScrollView rather
   * than View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and set only by the private constructor from a non-null lookup in
   * bind, so none of them is null once an instance exists.
   */
  @NonNull
  public final LinearLayout L3;

  @NonNull
  public final LinearLayout L4;

  @NonNull
  public final LinearLayout L5;

  @NonNull
  public final LinearLayout L6;

  @NonNull
  public final LinearLayout L7;

  @NonNull
  public final Button btnUpdateDiscount;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  /**
   * Only the widgets are held here; adapters, selections and listeners for these spinners are left
   * to the caller.
   */
  @NonNull
  public final Spinner spColour;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spOtherPrices;

  @NonNull
  public final Spinner spSetPrice;

  @NonNull
  public final Spinner spSize;

  /**
   * The binding keeps these layouts as separate fields and does not pair any of them with a
   * particular EditText field.
   */
  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti12;

  @NonNull
  public final TextInputLayout ti13;

  @NonNull
  public final TextInputLayout ti4;

  @NonNull
  public final TextInputLayout ti5;

  @NonNull
  public final TextInputLayout ti6;

  @NonNull
  public final TextInputLayout ti7;

  @NonNull
  public final TextInputLayout ti8;

  @NonNull
  public final TextInputLayout ti9;

  @NonNull
  public final TextView tvAltUom;

  @NonNull
  public final TextView tvColour;

  @NonNull
  public final TextView tvItDesc;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOtherPrices;

  @NonNull
  public final TextView tvSetPrice;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStockBalance;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvUom;

  /**
   * The binding stores no text of its own; values typed into these fields are read and written
   * through the widgets by the caller.
   */
  @NonNull
  public final EditText txtAltQty;

  @NonNull
  public final EditText txtAltSellPrice;

  @NonNull
  public final EditText txtGRNAltCostPrice;

  @NonNull
  public final EditText txtGRNAltSellPrice;

  @NonNull
  public final EditText txtGRNCostPrice;

  @NonNull
  public final EditText txtGRNSellPrice;

  @NonNull
  public final EditText txtQty;

  @NonNull
  public final EditText txtSellPrice;

  @NonNull
  public final EditText txtTotalPurchase;

  /**
   * Only bind calls this, once every lookup has succeeded. Many parameters share a type, so
   * swapping two TextView or EditText arguments would still compile but leave a field pointing at
   * the wrong widget; the argument order in bind must match this list.
   */
  private ActivitySalesEditBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L3,
      @NonNull LinearLayout L4, @NonNull LinearLayout L5, @NonNull LinearLayout L6,
      @NonNull LinearLayout L7, @NonNull Button btnUpdateDiscount, @NonNull Button button3,
      @NonNull Button button4, @NonNull Spinner spColour, @NonNull Spinner spLocation,
      @NonNull Spinner spOtherPrices, @NonNull Spinner spSetPrice, @NonNull Spinner spSize,
      @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti12, @NonNull TextInputLayout ti13,
      @NonNull TextInputLayout ti4, @NonNull TextInputLayout ti5, @NonNull TextInputLayout ti6,
      @NonNull TextInputLayout ti7, @NonNull TextInputLayout ti8, @NonNull TextInputLayout ti9,
      @NonNull TextView tvAltUom, @NonNull TextView tvColour, @NonNull TextView tvItDesc,
      @NonNull TextView tvLocation, @NonNull TextView tvOtherPrices, @NonNull TextView tvSetPrice,
      @NonNull TextView tvSize, @NonNull TextView tvStockBalance, @NonNull TextView tvSupplier,
      @NonNull TextView tvUom, @NonNull EditText txtAltQty, @NonNull EditText txtAltSellPrice,
      @NonNull EditText txtGRNAltCostPrice, @NonNull EditText txtGRNAltSellPrice,
      @NonNull EditText txtGRNCostPrice, @NonNull EditText txtGRNSellPrice, @NonNull EditText txtQty,
      @NonNull EditText txtSellPrice, @NonNull EditText txtTotalPurchase) {
    this.rootView = rootView;
    this.L3 = L3;
    this.L4 = L4;
    this.L5 = L5;
    this.L6 = L6;
    this.L7 = L7;
    this.btnUpdateDiscount = btnUpdateDiscount;
    this.button3 = button3;
    this.button4 = button4;
    this.spColour = spColour;
    this.spLocation = spLocation;
    this.spOtherPrices = spOtherPrices;
    this.spSetPrice = spSetPrice;
    this.spSize = spSize;
    this.ti1 = ti1;
    this.ti12 = ti12;
    this.ti13 = ti13;
    this.ti4 = ti4;
    this.ti5 = ti5;
    this.ti6 = ti6;
    this.ti7 = ti7;
    this.ti8 = ti8;
    this.ti9 = ti9;
    this.tvAltUom = tvAltUom;
    this.tvColour = tvColour;
    this.tvItDesc = tvItDesc;
    this.tvLocation = tvLocation;
    this.tvOtherPrices = tvOtherPrices;
    this.tvSetPrice = tvSetPrice;
    this.tvSize = tvSize;
    this.tvStockBalance = tvStockBalance;
    this.tvSupplier = tvSupplier;
    this.tvUom = tvUom;
    this.txtAltQty = txtAltQty;
    this.txtAltSellPrice = txtAltSellPrice;
    this.txtGRNAltCostPrice = txtGRNAltCostPrice;
    this.txtGRNAltSellPrice = txtGRNAltSellPrice;
    this.txtGRNCostPrice = txtGRNCostPrice;
    this.txtGRNSellPrice = txtGRNSellPrice;
    this.txtQty = txtQty;
    this.txtSellPrice = txtSellPrice;
    this.txtTotalPurchase = txtTotalPurchase;
  }

  /**
   * Returns the same ScrollView that bind received, so callers can pass it to setContentView or
   * add it to a parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout parameters against, and
   * nothing is attached.
   */
  @NonNull
  public static ActivitySalesEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout parameters fit it, while
   * attachment is always refused there and done here instead, which keeps root as the layout's own
   * top view for bind. When attachToParent is true, parent must not be null, or the addView call
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivitySalesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sales_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the required IDs, including one inflated elsewhere,
   * as long as that view is a ScrollView.
   */
  @NonNull
  public static ActivitySalesEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, for the error message below.
    int id;
    // Each break leaves the block, skipping the return, so control falls straight to the throw
    // after the first missing view; no later IDs are checked.
    missingId: {
      // Lookups run in this order, which sets which ID gets reported: if both L5 and spSize were
      // absent, the error names L5, because its check comes first.
      id = R.id.L3;
      LinearLayout L3 = ViewBindings.findChildViewById(rootView, id);
      if (L3 == null) {
        break missingId;
      }

      id = R.id.L4;
      LinearLayout L4 = ViewBindings.findChildViewById(rootView, id);
      if (L4 == null) {
        break missingId;
      }

      id = R.id.L5;
      LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
      if (L5 == null) {
        break missingId;
      }

      id = R.id.L6;
      LinearLayout L6 = ViewBindings.findChildViewById(rootView, id);
      if (L6 == null) {
        break missingId;
      }

      id = R.id.L7;
      LinearLayout L7 = ViewBindings.findChildViewById(rootView, id);
      if (L7 == null) {
        break missingId;
      }

      id = R.id.btnUpdateDiscount;
      Button btnUpdateDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDiscount == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.spColour;
      Spinner spColour = ViewBindings.findChildViewById(rootView, id);
      if (spColour == null) {
        break missingId;
      }

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.spOtherPrices;
      Spinner spOtherPrices = ViewBindings.findChildViewById(rootView, id);
      if (spOtherPrices == null) {
        break missingId;
      }

      id = R.id.spSetPrice;
      Spinner spSetPrice = ViewBindings.findChildViewById(rootView, id);
      if (spSetPrice == null) {
        break missingId;
      }

      id = R.id.spSize;
      Spinner spSize = ViewBindings.findChildViewById(rootView, id);
      if (spSize == null) {
        break missingId;
      }

      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.ti12;
      TextInputLayout ti12 = ViewBindings.findChildViewById(rootView, id);
      if (ti12 == null) {
        break missingId;
      }

      id = R.id.ti13;
      TextInputLayout ti13 = ViewBindings.findChildViewById(rootView, id);
      if (ti13 == null) {
        break missingId;
      }

      id = R.id.ti4;
      TextInputLayout ti4 = ViewBindings.findChildViewById(rootView, id);
      if (ti4 == null) {
        break missingId;
      }

      id = R.id.ti5;
      TextInputLayout ti5 = ViewBindings.findChildViewById(rootView, id);
      if (ti5 == null) {
        break missingId;
      }

      id = R.id.ti6;
      TextInputLayout ti6 = ViewBindings.findChildViewById(rootView, id);
      if (ti6 == null) {
        break missingId;
      }

      id = R.id.ti7;
      TextInputLayout ti7 = ViewBindings.findChildViewById(rootView, id);
      if (ti7 == null) {
        break missingId;
      }

      id = R.id.ti8;
      TextInputLayout ti8 = ViewBindings.findChildViewById(rootView, id);
      if (ti8 == null) {
        break missingId;
      }

      id = R.id.ti9;
      TextInputLayout ti9 = ViewBindings.findChildViewById(rootView, id);
      if (ti9 == null) {
        break missingId;
      }

      id = R.id.tvAltUom;
      TextView tvAltUom = ViewBindings.findChildViewById(rootView, id);
      if (tvAltUom == null) {
        break missingId;
      }

      id = R.id.tvColour;
      TextView tvColour = ViewBindings.findChildViewById(rootView, id);
      if (tvColour == null) {
        break missingId;
      }

      id = R.id.tvItDesc;
      TextView tvItDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItDesc == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvOtherPrices;
      TextView tvOtherPrices = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPrices == null) {
        break missingId;
      }

      id = R.id.tvSetPrice;
      TextView tvSetPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPrice == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvStockBalance;
      TextView tvStockBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvStockBalance == null) {
        break missingId;
      }

      id = R.id.tvSupplier;
      TextView tvSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplier == null) {
        break missingId;
      }

      id = R.id.tvUom;
      TextView tvUom = ViewBindings.findChildViewById(rootView, id);
      if (tvUom == null) {
        break missingId;
      }

      id = R.id.txtAltQty;
      EditText txtAltQty = ViewBindings.findChildViewById(rootView, id);
      if (txtAltQty == null) {
        break missingId;
      }

      id = R.id.txtAltSellPrice;
      EditText txtAltSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAltSellPrice == null) {
        break missingId;
      }

      id = R.id.txtGRNAltCostPrice;
      EditText txtGRNAltCostPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtGRNAltCostPrice == null) {
        break missingId;
      }

      id = R.id.txtGRNAltSellPrice;
      EditText txtGRNAltSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtGRNAltSellPrice == null) {
        break missingId;
      }

      id = R.id.txtGRNCostPrice;
      EditText txtGRNCostPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtGRNCostPrice == null) {
        break missingId;
      }

      id = R.id.txtGRNSellPrice;
      EditText txtGRNSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtGRNSellPrice == null) {
        break missingId;
      }

      id = R.id.txtQty;
      EditText txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtSellPrice;
      EditText txtSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSellPrice == null) {
        break missingId;
      }

      id = R.id.txtTotalPurchase;
      EditText txtTotalPurchase = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPurchase == null) {
        break missingId;
      }

      // The cast happens only after every child has been found, so a root that is not a ScrollView
      // fails here with a ClassCastException instead of the missing-ID error.
      return new ActivitySalesEditBinding((ScrollView) rootView, L3, L4, L5, L6, L7,
          btnUpdateDiscount, button3, button4, spColour, spLocation, spOtherPrices, spSetPrice,
          spSize, ti1, ti12, ti13, ti4, ti5, ti6, ti7, ti8, ti9, tvAltUom, tvColour, tvItDesc,
          tvLocation, tvOtherPrices, tvSetPrice, tvSize, tvStockBalance, tvSupplier, tvUom, txtAltQty,
          txtAltSellPrice, txtGRNAltCostPrice, txtGRNAltSellPrice, txtGRNCostPrice, txtGRNSellPrice,
          txtQty, txtSellPrice, txtTotalPurchase);
    }
    // getResourceName returns the full package:type/entry form; a missing spColour would yield
    // com.pos.compuclick.pdaflex:id/spColour in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with that name appended, rather than as
    // a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
