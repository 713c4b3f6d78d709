/*
 * Holds typed references to the views of the activity_other_prices layout, whose root must be a
 * LinearLayout. inflate inflates that layout and passes its root to bind. bind looks up each
 * required id beneath the root and constructs the object only when all are present; otherwise it
 * throws a NullPointerException naming the first absent id. Unlike the other fields, db1Root is
 * not searched for: it is the root view itself.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

/**
 * Every field is final and is set only by the private constructor, which bind alone calls. After
 * construction, none of the views can be null.
 */
public final class ActivityOtherPricesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout L5;

  @NonNull
  public final Button btnAddBarcode;

  /**
   * This is the same object that getRoot returns. Both come from the one rootView passed to bind.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView lstItems;

  @NonNull
  public final Spinner spCondition;

  @NonNull
  public final TextInputLayout ti18;

  @NonNull
  public final TextInputLayout ti19;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final EditText txtPrice;

  @NonNull
  public final EditText txtQty;

  private ActivityOtherPricesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button btnAddBarcode,
      @NonNull LinearLayout db1Root, @NonNull ListView lstItems, @NonNull Spinner spCondition,
      @NonNull TextInputLayout ti18, @NonNull TextInputLayout ti19, @NonNull TextView tvCondition,
      @NonNull EditText txtPrice, @NonNull EditText txtQty) {
    this.rootView = rootView;
    this.L5 = contentLayout;
    this.btnAddBarcode = btnAddBarcode;
    this.db1Root = db1Root;
    this.lstItems = lstItems;
    this.spCondition = spCondition;
    this.ti18 = ti18;
    this.ti19 = ti19;
    this.tvCondition = tvCondition;
    this.txtPrice = txtPrice;
    this.txtQty = txtQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherPricesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be derived from it. Attaching
    // happens below, and then only if asked.
    View root = inflater.inflate(R.layout.activity_other_prices, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherPricesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.L5;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.btnAddBarcode;
      Button btnAddBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBarcode == null) {
        break missingId;
      }

      // Taken from the root itself, so this needs no lookup and no null check. The cast runs only
      // after L5 and btnAddBarcode have been found. A root of another type, with those two
      // present, fails here with ClassCastException before the remaining ids are checked.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      id = R.id.spCondition;
      Spinner spCondition = ViewBindings.findChildViewById(rootView, id);
      if (spCondition == null) {
        break missingId;
      }

      id = R.id.ti18;
      TextInputLayout ti18 = ViewBindings.findChildViewById(rootView, id);
      if (ti18 == null) {
        break missingId;
      }

      id = R.id.ti19;
      TextInputLayout ti19 = ViewBindings.findChildViewById(rootView, id);
      if (ti19 == null) {
        break missingId;
      }

      id = R.id.tvCondition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      EditText txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtQty;
      EditText txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      // The root is passed twice: once as the value getRoot returns, and once as db1Root.
      return new ActivityOtherPricesBinding((LinearLayout) rootView, contentLayout, btnAddBarcode,
          db1Root, lstItems, spCondition, ti18, ti19, tvCondition, txtPrice, txtQty);
    }
    // For example, a missing txtQty yields "Missing required view with ID: <package>:id/txtQty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
