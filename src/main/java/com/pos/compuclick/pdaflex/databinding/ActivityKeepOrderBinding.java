/*
 * Binds the activity_keep_order layout, a RelativeLayout root with two buttons, a TextInputLayout,
 * a TextView and an EditText, to final typed fields. Both inflate overloads funnel into bind,
 * which looks up the five children in a fixed order and only then calls the private constructor,
 * so no field of an instance is null. A layout that lacks one of these ids fails in bind with a
 * NullPointerException naming that id, rather than later at first use.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityKeepOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final TextInputLayout ti2;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final EditText txtOrderName;

  private ActivityKeepOrderBinding(@NonNull RelativeLayout rootView, @NonNull Button button3,
      @NonNull Button button4, @NonNull TextInputLayout ti2, @NonNull TextView tvOrderName,
      @NonNull EditText txtOrderName) {
    this.rootView = rootView;
    this.button3 = button3;
    this.button4 = button4;
    this.ti2 = ti2;
    this.tvOrderName = tvOrderName;
    this.txtOrderName = txtOrderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeepOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeepOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params, while attaching
    // stays under the flag below; a true flag needs a non-null parent because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_keep_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeepOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable is set before each lookup, so after a break it names the view that was
    // missing; for example, if button3 exists but button4 does not, the exception names button4
    // and the later three ids are never checked.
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

      id = R.id.ti2;
      TextInputLayout ti2 = ViewBindings.findChildViewById(rootView, id);
      if (ti2 == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.txtOrderName;
      EditText txtOrderName = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderName == null) {
        break missingId;
      }

      return new ActivityKeepOrderBinding((RelativeLayout) rootView, button3, button4, ti2,
          tvOrderName, txtOrderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
