/*
 * Binds a smaller toolbar layout: a RelativeLayout root with four Buttons and a LinearLayout,
 * linearbuttons. inflate builds the tree from R.layout.tool_bar_b and calls bind. bind resolves
 * the five ids in order and constructs the object only when all are present; otherwise it throws,
 * naming the first missing id.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ToolBarBBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSearch;

  /**
   * linearbuttons is checked last, so a missing button is always reported before it.
   */
  @NonNull
  public final LinearLayout linearbuttons;

  private ToolBarBBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnDelete, @NonNull Button btnSave, @NonNull Button btnSearch,
      @NonNull LinearLayout linearbuttons) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSearch = btnSearch;
    this.linearbuttons = linearbuttons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params for the root, and the false flag keeps the
    // null parent from being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done in the next step, not by the inflater. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tool_bar_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each null lookup breaks out with id left at that view. For example, if btnDelete is missing,
    // btnSave and the later views are never searched.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.linearbuttons;
      LinearLayout linearbuttons = ViewBindings.findChildViewById(rootView, id);
      if (linearbuttons == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws a ClassCastException here, after all five
      // lookups have passed.
      return new ToolBarBBinding((RelativeLayout) rootView, btnClose, btnDelete, btnSave, btnSearch,
          linearbuttons);
    }
    // Reached only through a break, so id is the first missing view, and getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
