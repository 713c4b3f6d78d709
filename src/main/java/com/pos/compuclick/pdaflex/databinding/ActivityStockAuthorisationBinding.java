/*
 * Binds the activity_stock_authorisation layout's views to typed fields: a RelativeLayout root
 * holding a ListView and a Space. Each inflate overload inflates the layout and passes the new
 * root to bind. bind looks up each required child and builds the object only when every child is
 * found.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityStockAuthorisationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final Space space1;

  private ActivityStockAuthorisationBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView1, @NonNull Space space1) {
    this.rootView = rootView;
    this.listView1 = listView1;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockAuthorisationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockAuthorisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater take layout parameters from it. The false flag keeps
    // the view detached, so attachment happens only in the check below, which calls addView and so
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stock_authorisation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockAuthorisationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing.
    int id;
    // Any failed lookup breaks out of this block, which skips the return and reaches the throw
    // with id still naming the view that was missing.
    missingId: {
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

      // The cast requires the bound root to be a RelativeLayout; a root of any other class fails
      // here with a ClassCastException instead of the missing-view error.
      return new ActivityStockAuthorisationBinding((RelativeLayout) rootView, listView1, space1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
