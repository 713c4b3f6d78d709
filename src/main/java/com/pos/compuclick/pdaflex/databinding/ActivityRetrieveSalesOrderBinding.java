/*
 * Holds typed references to the views of the activity_retrieve_sales_order layout. inflate builds
 * the tree and hands it to bind, which also accepts an existing tree. bind takes db1Root from the
 * LinearLayout root itself and looks up only lstItems. If lstItems is missing, bind throws with
 * its resource name.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityRetrieveSalesOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView lstItems;

  private ActivityRetrieveSalesOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout db1Root, @NonNull ListView lstItems) {
    this.rootView = rootView;
    this.db1Root = db1Root;
    this.lstItems = lstItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrieveSalesOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrieveSalesOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root to parent only on request. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_retrieve_sales_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrieveSalesOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // db1Root is the root itself, so rootView and db1Root end up as one object. A root that is
      // not a LinearLayout fails this cast before lstItems is tried.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      return new ActivityRetrieveSalesOrderBinding((LinearLayout) rootView, db1Root, lstItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
