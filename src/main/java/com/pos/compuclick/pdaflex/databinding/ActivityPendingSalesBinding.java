/*
 * Exposes the five child views of the activity_pending_sales layout, including a ListView, as
 * typed fields under a RelativeLayout root. Inflation and binding are split: inflate creates the
 * tree, and bind looks up each id in order. The object is built only after all five views are
 * found, so every field is non-null.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityPendingSalesBinding implements ViewBinding {
  /**
   * This root is a RelativeLayout, unlike the ScrollView roots of the other bindings here. The
   * cast in bind and the return type of getRoot must change together if the layout's top element
   * changes.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final TextView tvTotal;

  private ActivityPendingSalesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout L1,
      @NonNull ListView listView1, @NonNull Space space2, @NonNull Space space3,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.L1 = L1;
    this.listView1 = listView1;
    this.space2 = space2;
    this.space3 = space3;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the RelativeLayout itself. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pending_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingSalesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id naming the missing view, and the code after it only
    // throws.
    missingId: {
      id = R.id.L1;
      LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
      if (L1 == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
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

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPendingSalesBinding((RelativeLayout) rootView, L1, listView1, space2,
          space3, tvTotal);
    }
    // Example: with tvTotal missing, the four lookups before it pass, and the message names
    // R.id.tvTotal by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
