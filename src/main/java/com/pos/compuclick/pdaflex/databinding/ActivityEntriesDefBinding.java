/*
 * Exposes typed references to the activity_entries_def layout, whose root is a ScrollView. It
 * gives access to a spinner, a label, two text-input wrappers and two edit fields, and it exposes
 * the included toolbar as a nested ToolBarBBinding. The inflate overloads build the view tree and
 * pass it to bind. bind resolves each required child in a fixed order, binds the toolbar through
 * ToolBarBBinding.bind, and throws naming the first child it cannot find.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityEntriesDefBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds a nested binding instead of a raw View, so callers reach the toolbar's children through
   * this object.
   */
  @NonNull
  public final ToolBarBBinding actionview;

  @NonNull
  public final Spinner spEntType;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti10;

  @NonNull
  public final TextView tvEntType;

  @NonNull
  public final EditText txtCode;

  @NonNull
  public final EditText txtDesc;

  /**
   * Private, so instances come only from bind, after each argument has been checked or produced by
   * the nested bind.
   */
  private ActivityEntriesDefBinding(@NonNull ScrollView rootView,
      @NonNull ToolBarBBinding actionview, @NonNull Spinner spEntType, @NonNull Space space1,
      @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti10, @NonNull TextView tvEntType,
      @NonNull EditText txtCode, @NonNull EditText txtDesc) {
    this.rootView = rootView;
    this.actionview = actionview;
    this.spEntType = spEntType;
    this.space1 = space1;
    this.ti1 = ti1;
    this.ti10 = ti10;
    this.tvEntType = tvEntType;
    this.txtCode = txtCode;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntriesDefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntriesDefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; passing false makes LayoutInflater return the
    // inflated root that bind needs, and addView attaches it afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_entries_def, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntriesDefBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The include is first looked up by its own id as a plain View, so its absence is reported
      // under actionview before any nested binding is attempted.
      id = R.id.actionview;
      View actionview = ViewBindings.findChildViewById(rootView, id);
      if (actionview == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure inside the toolbar
      // layout surfaces from ToolBarBBinding before spEntType and the later views are checked.
      ToolBarBBinding binding_actionview = ToolBarBBinding.bind(actionview);

      id = R.id.spEntType;
      Spinner spEntType = ViewBindings.findChildViewById(rootView, id);
      if (spEntType == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.ti10;
      TextInputLayout ti10 = ViewBindings.findChildViewById(rootView, id);
      if (ti10 == null) {
        break missingId;
      }

      id = R.id.tvEntType;
      TextView tvEntType = ViewBindings.findChildViewById(rootView, id);
      if (tvEntType == null) {
        break missingId;
      }

      id = R.id.txtCode;
      EditText txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      EditText txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ScrollView; any other root type raises
      // a ClassCastException here, after all lookups have succeeded.
      return new ActivityEntriesDefBinding((ScrollView) rootView, binding_actionview, spEntType,
          space1, ti1, ti10, tvEntType, txtCode, txtDesc);
    }
    // id still holds the last id assigned before the break, so a missing txtDesc produces the
    // fixed prefix followed by a resource name ending in id/txtDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
