/*
 * Binds R.layout.activity_goods_received, exposing as final fields two Space views, a button, two
 * check boxes, four spinners, four text input layouts, eight labels and four edit texts, plus the
 * root LinearLayout. Both inflate overloads end in bind, which also accepts an existing root and
 * is the only caller of the private constructor. bind resolves the twenty-five ids in field order
 * and stops at the first missing one with a NullPointerException naming it, so a returned instance
 * never has a null field. Instances hold no state beyond these view references.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityGoodsReceivedBinding implements ViewBinding {
  /**
   * The view getRoot returns; bind stores the same object in db1Root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capitalised name matches the id R.id.Space1 that bind looks up.
   */
  @NonNull
  public final Space Space1;

  @NonNull
  public final Button btnMageViewItems;

  @NonNull
  public final CheckBox chkFinProdSetPrice;

  @NonNull
  public final CheckBox chkPost;

  /**
   * Not searched for: bind casts the root view into it, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spLocation2;

  @NonNull
  public final Spinner spPaymentMode;

  @NonNull
  public final Spinner spSupplier;

  /**
   * Declared as a Space, not a Spinner, although it shares the sp prefix with the four spinner
   * fields above; code that walks the sp fields as spinners must leave it out.
   */
  @NonNull
  public final Space spZerorise;

  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti2;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextView tvAuthorise;

  @NonNull
  public final TextView tvCreatedby;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocation2;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvZerorise;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtDesc;

  @NonNull
  public final EditText txtIssuedTo;

  @NonNull
  public final EditText txtVoucherNumber;

  /**
   * Many adjacent parameters share a type, for example four Spinners and eight TextViews, so a
   * swapped argument in bind would still compile but bind the wrong view; the order must match the
   * call there exactly.
   */
  private ActivityGoodsReceivedBinding(@NonNull LinearLayout rootView, @NonNull Space Space1,
      @NonNull Button btnMageViewItems, @NonNull CheckBox chkFinProdSetPrice,
      @NonNull CheckBox chkPost, @NonNull LinearLayout db1Root, @NonNull Spinner spLocation,
      @NonNull Spinner spLocation2, @NonNull Spinner spPaymentMode, @NonNull Spinner spSupplier,
      @NonNull Space spZerorise, @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1,
      @NonNull TextInputLayout ti2, @NonNull TextInputLayout ti3,
      @NonNull TextView tvAuthorise, @NonNull TextView tvCreatedby, @NonNull TextView tvLocation,
      @NonNull TextView tvLocation2, @NonNull TextView tvPaymentMode,
      @NonNull TextView tvSupplier, @NonNull TextView tvTotal, @NonNull TextView tvZerorise,
      @NonNull EditText txtDate, @NonNull EditText txtDesc, @NonNull EditText txtIssuedTo,
      @NonNull EditText txtVoucherNumber) {
    this.rootView = rootView;
    this.Space1 = Space1;
    this.btnMageViewItems = btnMageViewItems;
    this.chkFinProdSetPrice = chkFinProdSetPrice;
    this.chkPost = chkPost;
    this.db1Root = db1Root;
    this.spLocation = spLocation;
    this.spLocation2 = spLocation2;
    this.spPaymentMode = spPaymentMode;
    this.spSupplier = spSupplier;
    this.spZerorise = spZerorise;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.ti2 = ti2;
    this.ti3 = ti3;
    this.tvAuthorise = tvAuthorise;
    this.tvCreatedby = tvCreatedby;
    this.tvLocation = tvLocation;
    this.tvLocation2 = tvLocation2;
    this.tvPaymentMode = tvPaymentMode;
    this.tvSupplier = tvSupplier;
    this.tvTotal = tvTotal;
    this.tvZerorise = tvZerorise;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtIssuedTo = txtIssuedTo;
    this.txtVoucherNumber = txtVoucherNumber;
  }

  /**
   * Returns the view passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params wait until the caller attaches it.
   */
  @NonNull
  public static ActivityGoodsReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityGoodsReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that inflate returns the layout's own root, not the
    // parent; attaching, if requested, happens after via addView.
    View root = inflater.inflate(R.layout.activity_goods_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with every field set or throws; there is no partial result.
   */
  @NonNull
  public static ActivityGoodsReceivedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step assigns id before searching, so after a break it still identifies the view that
    // was not found.
    missingId: {
      // Checks follow field order, so only the first missing view is reported even if several are
      // absent.
      id = R.id.Space1;
      Space Space1 = ViewBindings.findChildViewById(rootView, id);
      if (Space1 == null) {
        break missingId;
      }

      id = R.id.btnMageViewItems;
      Button btnMageViewItems = ViewBindings.findChildViewById(rootView, id);
      if (btnMageViewItems == null) {
        break missingId;
      }

      id = R.id.chkFinProdSetPrice;
      CheckBox chkFinProdSetPrice = ViewBindings.findChildViewById(rootView, id);
      if (chkFinProdSetPrice == null) {
        break missingId;
      }

      id = R.id.chkPost;
      CheckBox chkPost = ViewBindings.findChildViewById(rootView, id);
      if (chkPost == null) {
        break missingId;
      }

      // The cast comes after the four lookups above: with a non-LinearLayout root and Space1
      // missing, the result is a NullPointerException, but with all four present this line throws
      // ClassCastException.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.spLocation2;
      Spinner spLocation2 = ViewBindings.findChildViewById(rootView, id);
      if (spLocation2 == null) {
        break missingId;
      }

      id = R.id.spPaymentMode;
      Spinner spPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (spPaymentMode == null) {
        break missingId;
      }

      id = R.id.spSupplier;
      Spinner spSupplier = ViewBindings.findChildViewById(rootView, id);
      if (spSupplier == null) {
        break missingId;
      }

      id = R.id.spZerorise;
      Space spZerorise = ViewBindings.findChildViewById(rootView, id);
      if (spZerorise == null) {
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

      id = R.id.ti2;
      TextInputLayout ti2 = ViewBindings.findChildViewById(rootView, id);
      if (ti2 == null) {
        break missingId;
      }

      id = R.id.ti3;
      TextInputLayout ti3 = ViewBindings.findChildViewById(rootView, id);
      if (ti3 == null) {
        break missingId;
      }

      id = R.id.tvAuthorise;
      TextView tvAuthorise = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorise == null) {
        break missingId;
      }

      id = R.id.tvCreatedby;
      TextView tvCreatedby = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedby == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocation2;
      TextView tvLocation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation2 == null) {
        break missingId;
      }

      id = R.id.tvPaymentMode;
      TextView tvPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMode == null) {
        break missingId;
      }

      id = R.id.tvSupplier;
      TextView tvSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplier == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvZerorise;
      TextView tvZerorise = ViewBindings.findChildViewById(rootView, id);
      if (tvZerorise == null) {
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

      id = R.id.txtIssuedTo;
      EditText txtIssuedTo = ViewBindings.findChildViewById(rootView, id);
      if (txtIssuedTo == null) {
        break missingId;
      }

      id = R.id.txtVoucherNumber;
      EditText txtVoucherNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtVoucherNumber == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; rootView is passed both as the root
      // and, through db1Root, as a field.
      return new ActivityGoodsReceivedBinding((LinearLayout) rootView, Space1, btnMageViewItems,
          chkFinProdSetPrice, chkPost, db1Root, spLocation, spLocation2, spPaymentMode, spSupplier,
          spZerorise, ti0, ti1, ti2, ti3, tvAuthorise, tvCreatedby, tvLocation, tvLocation2,
          tvPaymentMode, tvSupplier, tvTotal, tvZerorise, txtDate, txtDesc, txtIssuedTo,
          txtVoucherNumber);
    }
    // getResourceName returns the full "package:type/entry" name, so a missing txtIssuedTo gives a
    // message ending in "id/txtIssuedTo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
