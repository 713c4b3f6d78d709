/*
 * Binds a toolbar layout whose RelativeLayout root holds six Buttons and a LinearLayout,
 * linearbuttons. inflate builds the tree from R.layout.tool_bar_a and passes it to bind. bind
 * resolves all seven ids before the private constructor runs, and a missing id ends in a
 * NullPointerException naming it. ToolBarBBinding binds a layout that uses the same id names but
 * has no btnNew or btnPrint.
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

public final class ToolBarABinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Button fields are final, so binding the toolbar again means calling bind or inflate again
   * and replacing the whole object.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout linearbuttons;

  private ToolBarABinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnDelete, @NonNull Button btnNew, @NonNull Button btnPrint,
      @NonNull Button btnSave, @NonNull Button btnSearch, @NonNull LinearLayout linearbuttons) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnNew = btnNew;
    this.btnPrint = btnPrint;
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
  public static ToolBarABinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent-derived layout params are set on the root, and attachToParent
    // false keeps the null parent from being used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; the add happens in the
    // next step. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.tool_bar_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarABinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The buttons are looked up before linearbuttons, so if btnSave and linearbuttons are both
    // missing, btnSave is the one reported.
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

      id = R.id.btnNew;
      Button btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ToolBarABinding((RelativeLayout) rootView, btnClose, btnDelete, btnNew, btnPrint,
          btnSave, btnSearch, linearbuttons);
    }
    // Only a break reaches this line, so id is the first missing view, and getResourceName turns
    // it into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
