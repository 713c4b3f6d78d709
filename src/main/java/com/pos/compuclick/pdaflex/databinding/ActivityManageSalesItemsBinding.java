/*
 * Binds the activity_manage_sales_items layout, a LinearLayout root with four buttons, a ListView,
 * two Space views and three TextViews, to final typed fields. inflate inflates and optionally
 * attaches the layout, then bind resolves each child in field order and calls the private
 * constructor. One field, db1Root, is not looked up at all: it is the root itself, so db1Root and
 * getRoot return the same object.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityManageSalesItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  /**
   * Same object as rootView; bind assigns the root directly, so this reference never differs from
   * getRoot.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView lstItems;

  /**
   * Space views are bound like any other child, so removing one from the layout makes bind throw
   * even though it shows nothing.
   */
  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvIncludeEmpties;

  @NonNull
  public final TextView tvTotal;

  private ActivityManageSalesItemsBinding(@NonNull LinearLayout rootView, @NonNull Button button3,
      @NonNull Button button4, @NonNull Button button5, @NonNull Button button6,
      @NonNull LinearLayout db1Root, @NonNull ListView lstItems, @NonNull Space space2,
      @NonNull Space space3, @NonNull TextView textView1, @NonNull TextView tvIncludeEmpties,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.db1Root = db1Root;
    this.lstItems = lstItems;
    this.space2 = space2;
    this.space3 = space3;
    this.textView1 = textView1;
    this.tvIncludeEmpties = tvIncludeEmpties;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageSalesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageSalesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attachToRoot stays false, so inflate returns the
    // LinearLayout root that bind needs; attaching follows only when the flag is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_manage_sales_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageSalesItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and the first missing id exits the block; the code after the
    // block runs only after such an exit, since the last step returns.
    missingId: {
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

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      // db1Root is the root view itself, so it is cast rather than searched for, since
      // findChildViewById looks only below the root; the cast throws ClassCastException for a
      // non-LinearLayout root and needs no null check.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvIncludeEmpties;
      TextView tvIncludeEmpties = ViewBindings.findChildViewById(rootView, id);
      if (tvIncludeEmpties == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ActivityManageSalesItemsBinding((LinearLayout) rootView, button3, button4, button5,
          button6, db1Root, lstItems, space2, space3, textView1, tvIncludeEmpties, tvTotal);
    }
    // For example, with the four buttons present but lstItems missing, id is R.id.lstItems, the
    // message names lstItems, and the Space and TextView ids after it go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
