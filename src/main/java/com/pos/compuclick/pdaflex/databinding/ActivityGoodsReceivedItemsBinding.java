/*
 * Binds R.layout.activity_goods_received_items to final fields: two buttons, a ListView, five
 * Space views and four labels, alongside the root LinearLayout. Each inflate overload inflates the
 * hierarchy without attaching it during inflation and hands it to bind. bind resolves the twelve
 * ids in field order and builds the binding, or throws a NullPointerException naming the first id
 * it could not find.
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

public final class ActivityGoodsReceivedItemsBinding implements ViewBinding {
  /**
   * The object getRoot returns; db1Root holds the same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  /**
   * Filled by casting the root view, not by an id lookup.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final TextView tvIncludeFinProd;

  @NonNull
  public final TextView tvKeepRecord;

  @NonNull
  public final TextView tvPreinstalledRecord;

  @NonNull
  public final TextView tvTotal;

  /**
   * Adjacent parameters of the same type, such as the five Spaces and four TextViews, must keep
   * the order used in bind, since a swap would compile yet bind the wrong view.
   */
  private ActivityGoodsReceivedItemsBinding(@NonNull LinearLayout rootView,
      @NonNull Button button5, @NonNull Button button6, @NonNull LinearLayout db1Root,
      @NonNull ListView listView1, @NonNull Space space1, @NonNull Space space2,
      @NonNull Space space3, @NonNull Space space4, @NonNull Space space5,
      @NonNull TextView tvIncludeFinProd, @NonNull TextView tvKeepRecord,
      @NonNull TextView tvPreinstalledRecord, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.button5 = button5;
    this.button6 = button6;
    this.db1Root = db1Root;
    this.listView1 = listView1;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.tvIncludeFinProd = tvIncludeFinProd;
    this.tvKeepRecord = tvKeepRecord;
    this.tvPreinstalledRecord = tvPreinstalledRecord;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not applied until it is attached.
   */
  @NonNull
  public static ActivityGoodsReceivedItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation; if attachToParent is true it must be
   * non-null, since addView is then called on it.
   */
  @NonNull
  public static ActivityGoodsReceivedItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_goods_received_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsReceivedItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // id is updated before each search, so the error path after the block reports the first view
    // that was not found.
    missingId: {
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

      // Runs after both button lookups: a root that is not a LinearLayout throws
      // ClassCastException here, unless button5 or button6 was already missing.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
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

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.tvIncludeFinProd;
      TextView tvIncludeFinProd = ViewBindings.findChildViewById(rootView, id);
      if (tvIncludeFinProd == null) {
        break missingId;
      }

      id = R.id.tvKeepRecord;
      TextView tvKeepRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepRecord == null) {
        break missingId;
      }

      id = R.id.tvPreinstalledRecord;
      TextView tvPreinstalledRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPreinstalledRecord == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new ActivityGoodsReceivedItemsBinding((LinearLayout) rootView, button5, button6,
          db1Root, listView1, space1, space2, space3, space4, space5, tvIncludeFinProd,
          tvKeepRecord, tvPreinstalledRecord, tvTotal);
    }
    // getResourceName returns the full "package:type/entry" name, so a missing listView1 gives a
    // message ending in "id/listView1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
