/*
 * Binds the views of the activity_sales_item_discount layout, a ScrollView holding a button, three
 * Space views, two TextViews and two EditTexts, to final typed fields. Both inflate overloads end
 * in bind, which looks up each ID in a fixed order and throws, naming the first one absent, if any
 * lookup fails.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivitySalesItemDiscountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button3;

  /**
   * The Space views are required like every other field, so removing one from the layout makes
   * bind throw even though it shows nothing.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space5;

  @NonNull
  public final TextView tvLessDiscount;

  @NonNull
  public final TextView tvTotalItems;

  @NonNull
  public final EditText txtDiscount;

  @NonNull
  public final EditText txtDiscountPer;

  private ActivitySalesItemDiscountBinding(@NonNull ScrollView rootView, @NonNull Button button3,
      @NonNull Space space1, @NonNull Space space3, @NonNull Space space5,
      @NonNull TextView tvLessDiscount, @NonNull TextView tvTotalItems, @NonNull EditText txtDiscount,
      @NonNull EditText txtDiscountPer) {
    this.rootView = rootView;
    this.button3 = button3;
    this.space1 = space1;
    this.space3 = space3;
    this.space5 = space5;
    this.tvLessDiscount = tvLessDiscount;
    this.tvTotalItems = tvTotalItems;
    this.txtDiscount = txtDiscount;
    this.txtDiscountPer = txtDiscountPer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is always refused in the inflater and done with addView here, so parent must not be
   * null when attachToParent is true.
   */
  @NonNull
  public static ActivitySalesItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sales_item_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalesItemDiscountBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after any break the throw below reports the view whose lookup
    // failed, checked in the order button3 through txtDiscountPer.
    missingId: {
      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.tvLessDiscount;
      TextView tvLessDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvLessDiscount == null) {
        break missingId;
      }

      id = R.id.tvTotalItems;
      TextView tvTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItems == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      EditText txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtDiscountPer;
      EditText txtDiscountPer = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPer == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root of another type throws a
      // ClassCastException here.
      return new ActivitySalesItemDiscountBinding((ScrollView) rootView, button3, space1, space3,
          space5, tvLessDiscount, tvTotalItems, txtDiscount, txtDiscountPer);
    }
    // The message carries the full resource name, such as
    // com.pos.compuclick.pdaflex:id/txtDiscount when that field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
