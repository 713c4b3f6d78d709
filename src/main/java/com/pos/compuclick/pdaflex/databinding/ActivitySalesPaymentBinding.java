/*
 * Holds typed references to the views of the activity_sales_payment layout so callers can reach
 * them without repeated ID lookups. Either inflate overload builds the view tree from that layout
 * and hands its root to bind. bind looks up each required child by ID in a fixed order and passes
 * all of them, with the ScrollView root, to the private constructor. A binding exists only when
 * every listed view was found; otherwise bind throws a NullPointerException naming the first
 * absent ID. All fields are final, so a binding refers to the one tree it was built from.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

/**
 * Each public field is set once by the constructor from bind's lookups. Each is non-null by
 * construction, because bind returns an instance only after every lookup succeeded.
 */
public final class ActivitySalesPaymentBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot with its concrete ScrollView
   * type. bind casts the view it receives to ScrollView, so a tree whose root is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout L5;

  @NonNull
  public final Button btnKeep;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spCustType;

  @NonNull
  public final Spinner spCustomer;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Space space3;

  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextView tvCustType;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvEditTotal;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLookupCust;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final TextView tvPaymentModeName;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final EditText txtCustomer;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtDesc;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind,
   * because many parameters share a type (eight TextViews, three Spinners, three EditTexts) and a
   * swap would still compile.
   */
  private ActivitySalesPaymentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L5,
      @NonNull Button btnKeep, @NonNull Button btnPrint, @NonNull LinearLayout db1Root,
      @NonNull Spinner spCustType, @NonNull Spinner spCustomer, @NonNull Spinner spLocation,
      @NonNull Space space3, @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1,
      @NonNull TextView tvCustType, @NonNull TextView tvCustomer, @NonNull TextView tvEditTotal,
      @NonNull TextView tvLocation, @NonNull TextView tvLookupCust, @NonNull TextView tvPaymentMode,
      @NonNull TextView tvPaymentModeName, @NonNull TextView tvTotal,
      @NonNull EditText txtCustomer, @NonNull EditText txtDate, @NonNull EditText txtDesc) {
    this.rootView = rootView;
    this.L5 = L5;
    this.btnKeep = btnKeep;
    this.btnPrint = btnPrint;
    this.db1Root = db1Root;
    this.spCustType = spCustType;
    this.spCustomer = spCustomer;
    this.spLocation = spLocation;
    this.space3 = space3;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.tvCustType = tvCustType;
    this.tvCustomer = tvCustomer;
    this.tvEditTotal = tvEditTotal;
    this.tvLocation = tvLocation;
    this.tvLookupCust = tvLookupCust;
    this.tvPaymentMode = tvPaymentMode;
    this.tvPaymentModeName = tvPaymentModeName;
    this.tvTotal = tvTotal;
    this.txtCustomer = txtCustomer;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows ViewBinding's View return type to ScrollView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivitySalesPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalesPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs; a given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_sales_payment, parent, false);
    // Attaching by hand keeps the returned value as the layout root. A true attachToParent
    // requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated, such as one from inflate. Its root must be a
   * ScrollView, and every ID below must exist among its descendants.
   */
  @NonNull
  public static ActivitySalesPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing. With both btnKeep
      // and txtDate absent, the exception names btnKeep, because that check runs first.
      id = R.id.L5;
      // findChildViewById searches the views below rootView and yields null when the ID is absent;
      // a null result is the only failure each step checks.
      LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
      if (L5 == null) {
        break missingId;
      }

      id = R.id.btnKeep;
      Button btnKeep = ViewBindings.findChildViewById(rootView, id);
      if (btnKeep == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      // The resource ID is db1_root while the field is db1Root, so searching the layout for the
      // field name finds nothing.
      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.spCustType;
      Spinner spCustType = ViewBindings.findChildViewById(rootView, id);
      if (spCustType == null) {
        break missingId;
      }

      id = R.id.spCustomer;
      Spinner spCustomer = ViewBindings.findChildViewById(rootView, id);
      if (spCustomer == null) {
        break missingId;
      }

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.ti0;
      TextInputLayout ti0 = ViewBindings.findChildViewById(rootView, id);
      if (ti0 == null) {
        break missingId;
      }

      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.tvCustType;
      TextView tvCustType = ViewBindings.findChildViewById(rootView, id);
      if (tvCustType == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvEditTotal;
      TextView tvEditTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTotal == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLookupCust;
      TextView tvLookupCust = ViewBindings.findChildViewById(rootView, id);
      if (tvLookupCust == null) {
        break missingId;
      }

      id = R.id.tvPaymentMode;
      TextView tvPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMode == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeName;
      TextView tvPaymentModeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeName == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.txtCustomer;
      EditText txtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomer == null) {
        break missingId;
      }

      id = R.id.txtDate;
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      EditText txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned non-null. The argument list mirrors the
      // constructor's order exactly.
      return new ActivitySalesPaymentBinding((ScrollView) rootView, L5, btnKeep, btnPrint, db1Root,
          spCustType, spCustomer, spLocation, space3, ti0, ti1, tvCustType, tvCustomer, tvEditTotal,
          tvLocation, tvLookupCust, tvPaymentMode, tvPaymentModeName, tvTotal, txtCustomer, txtDate,
          txtDesc);
    }
    // Reached only through a break, so id holds the first missing view's ID. getResourceName turns
    // it into package:type/entry form; a missing txtDesc, for example, gives a message ending in
    // id/txtDesc.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
