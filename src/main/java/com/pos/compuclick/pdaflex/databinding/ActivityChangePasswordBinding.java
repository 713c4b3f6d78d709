/*
 * Binds the activity_change_password layout: a LinearLayout root holding a nested LinearLayout L1,
 * a Button btnChange, a Space and three EditTexts (txtCurrent, txtPassword, txtPassword2). inflate
 * creates the tree and delegates to bind. bind resolves each child by id and builds the instance
 * only once all six are present.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final Space space1;

  @NonNull
  public final EditText txtCurrent;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtPassword2;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout L1,
      @NonNull Button btnChange, @NonNull Space space1, @NonNull EditText txtCurrent,
      @NonNull EditText txtPassword, @NonNull EditText txtPassword2) {
    this.rootView = rootView;
    this.L1 = L1;
    this.btnChange = btnChange;
    this.space1 = space1;
    this.txtCurrent = txtCurrent;
    this.txtPassword = txtPassword;
    this.txtPassword2 = txtPassword2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters, and attaching is done by
    // addView below. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Checks run in this order, so a layout missing both L1 and btnChange reports L1 only.
      id = R.id.L1;
      LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
      if (L1 == null) {
        break missingId;
      }

      id = R.id.btnChange;
      Button btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.txtCurrent;
      EditText txtCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrent == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPassword2;
      EditText txtPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword2 == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout; another root type throws ClassCastException even
      // after every child was found.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, L1, btnChange, space1,
          txtCurrent, txtPassword, txtPassword2);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
