/*
 * Binds R.layout.activity_finished_product, whose root LinearLayout must hold one ListView,
 * lstItems. inflate builds the hierarchy and passes it to bind, which either returns a binding
 * with both fields set or throws a NullPointerException naming the missing id.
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

public final class ActivityFinishedProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root into it instead of searching by id.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView lstItems;

  private ActivityFinishedProductBinding(@NonNull LinearLayout rootView,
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
  public static ActivityFinishedProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the returned view is this layout's root, which bind
    // needs; when it is true, addView then attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_finished_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinishedProductBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      LinearLayout db1Root = (LinearLayout) rootView;

      // id is set before the search so that the code after the block can name the view that was
      // missing.
      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      return new ActivityFinishedProductBinding((LinearLayout) rootView, db1Root, lstItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
