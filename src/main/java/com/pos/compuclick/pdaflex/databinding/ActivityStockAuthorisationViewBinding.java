/*
 * Binds the activity_stock_authorisation_view layout to typed fields. Its LinearLayout root holds
 * two buttons, a ListView, two Space views and a nested LinearLayout. inflate produces the root
 * and passes it to bind, which checks each required child in a fixed order and throws on the first
 * one that is absent. The private constructor only stores what bind found, so every public field
 * is non-null once an instance exists.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityStockAuthorisationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout L5;

  @NonNull
  public final Button btnAuthorise;

  @NonNull
  public final Button btnDelete;

  /**
   * This field holds the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  private ActivityStockAuthorisationViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout L5, @NonNull Button btnAuthorise, @NonNull Button btnDelete,
      @NonNull LinearLayout db1Root, @NonNull ListView listView1, @NonNull Space space1,
      @NonNull Space space2) {
    this.rootView = rootView;
    this.L5 = L5;
    this.btnAuthorise = btnAuthorise;
    this.btnDelete = btnDelete;
    this.db1Root = db1Root;
    this.listView1 = listView1;
    this.space1 = space1;
    this.space2 = space2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockAuthorisationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockAuthorisationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is left to the attachToParent
    // check, which calls addView on the parent and so needs it non-null.
    View root = inflater.inflate(R.layout.activity_stock_authorisation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockAuthorisationViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing.
    int id;
    // Checks run in the order written. For example, if both btnDelete and space2 are absent, the
    // exception names btnDelete, because its check fails first and the block is left at that
    // point.
    missingId: {
      id = R.id.L5;
      LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
      if (L5 == null) {
        break missingId;
      }

      id = R.id.btnAuthorise;
      Button btnAuthorise = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthorise == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // db1Root is taken from the root itself rather than searched for, so it can never be missing
      // and leaves id unchanged. The cast needs the root to be a LinearLayout.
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

      return new ActivityStockAuthorisationViewBinding((LinearLayout) rootView, L5, btnAuthorise,
          btnDelete, db1Root, listView1, space1, space2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
