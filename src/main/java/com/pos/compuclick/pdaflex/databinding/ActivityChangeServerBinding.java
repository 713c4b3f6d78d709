/*
 * Binds the activity_change_server layout, whose root is a ScrollView. Below it sit two Buttons, a
 * Spinner spServer, two Spaces, two TextViews and a LinearLayout db1Root. inflate creates the tree
 * and passes it to bind, which finds all eight views by id in declaration order before building
 * the instance. Here db1Root is a separate descendant found under R.id.db1_root, not the root
 * itself. That is why getRoot and db1Root return different objects.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityChangeServerBinding implements ViewBinding {
  /**
   * The root view that getRoot returns. It is a ScrollView, so it is a different object from
   * db1Root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spServer;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space12;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvServer;

  private ActivityChangeServerBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull Button button4, @NonNull LinearLayout db1Root, @NonNull Spinner spServer,
      @NonNull Space space1, @NonNull Space space12, @NonNull TextView textView1,
      @NonNull TextView tvServer) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.button4 = button4;
    this.db1Root = db1Root;
    this.spServer = spServer;
    this.space1 = space1;
    this.space12 = space12;
    this.textView1 = textView1;
    this.tvServer = tvServer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters, and attaching happens through addView below. That
    // call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeServerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Every lookup assigns id first, so at a break id names exactly the view that was missing.
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      // The resource id is db1_root although the field is db1Root. A missing view is therefore
      // reported under the name db1_root.
      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.spServer;
      Spinner spServer = ViewBindings.findChildViewById(rootView, id);
      if (spServer == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space12;
      Space space12 = ViewBindings.findChildViewById(rootView, id);
      if (space12 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast expects a ScrollView root and
      // throws ClassCastException for any other type.
      return new ActivityChangeServerBinding((ScrollView) rootView, btnSave, button4, db1Root,
          spServer, space1, space12, textView1, tvServer);
    }
    // Resolves the id of the first missing view to its full resource name. An id unknown to the
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
