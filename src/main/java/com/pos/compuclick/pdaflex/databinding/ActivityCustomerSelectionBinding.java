/*
 * Binds the activity_customer_selection layout to typed fields so callers can use its views
 * without their own lookups. inflate expands the layout and hands the root to bind, which checks
 * each required child by id. bind then builds one holder whose fields never change after
 * construction, or throws naming the first id it could not find.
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

public final class ActivityCustomerSelectionBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot can return that narrower type instead of
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button3;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final Space space1;

  private ActivityCustomerSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button button3,
      @NonNull LinearLayout db1Root, @NonNull ListView listView1, @NonNull Space space1) {
    this.rootView = rootView;
    this.button3 = button3;
    this.db1Root = db1Root;
    this.listView1 = listView1;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root while parent still supplies
    // layout params; with true, inflate would return parent and bind would be handed the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_customer_selection, parent, false);
    // A true flag with a null parent fails here on addView, so attaching requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerSelectionBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself is taken by cast; a
      // root that is not a LinearLayout throws ClassCastException.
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

      return new ActivityCustomerSelectionBinding((LinearLayout) rootView, button3, db1Root,
          listView1, space1);
    }
    // id still holds the id that failed; for example, a missing listView1 yields a message ending
    // in id/listView1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
