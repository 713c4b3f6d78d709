/*
 * Exposes typed references to the activity_empty_container layout, whose root is a LinearLayout,
 * plus the list and total label inside it. The inflate overloads inflate the layout and pass it to
 * bind, and bind resolves the two child views and throws on the first one missing.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityEmptyContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView lstItems;

  @NonNull
  public final TextView tvTotal;

  private ActivityEmptyContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout db1Root, @NonNull ListView lstItems, @NonNull TextView tvTotal) {
    // rootView and db1Root are the same LinearLayout object, because bind casts the given root
    // once for each field.
    this.rootView = rootView;
    this.db1Root = db1Root;
    this.lstItems = lstItems;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false is used so LayoutInflater returns the
    // inflated root itself, and attaching is done afterwards with addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_empty_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyContainerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root view itself carries the db1Root binding, so it is taken by casting instead of by
      // a child lookup and has no null check or id of its own.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ActivityEmptyContainerBinding((LinearLayout) rootView, db1Root, lstItems, tvTotal);
    }
    // Turns the failing id into its package:id/name form, for instance one ending in id/lstItems
    // when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
