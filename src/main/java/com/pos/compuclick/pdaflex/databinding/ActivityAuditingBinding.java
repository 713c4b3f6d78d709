/*
 * Binds the views of the activity_auditing layout to typed fields: a search button, a list, three
 * text input layouts with their edit fields, and two spacers. inflate builds the layout and passes
 * its root to bind. bind checks ten ids in order and throws, naming the first one that is missing,
 * or returns a binding that holds them all. In this layout db1Root is the root LinearLayout
 * itself, so it needs no lookup and can never be the cause of a failure.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityAuditingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView lstItems;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti2;

  @NonNull
  public final EditText txtEndDate;

  @NonNull
  public final EditText txtMemo;

  @NonNull
  public final EditText txtStartDate;

  /**
   * The constructor is private, so the only way to get a binding is through bind, after every view
   * has been checked.
   */
  private ActivityAuditingBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull LinearLayout db1Root, @NonNull ListView lstItems, @NonNull Space space1,
      @NonNull Space space2, @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1,
      @NonNull TextInputLayout ti2, @NonNull EditText txtEndDate, @NonNull EditText txtMemo,
      @NonNull EditText txtStartDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.db1Root = db1Root;
    this.lstItems = lstItems;
    this.space1 = space1;
    this.space2 = space2;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.ti2 = ti2;
    this.txtEndDate = txtEndDate;
    this.txtMemo = txtMemo;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the root is added to parent by hand when asked, so
    // bind always gets the layout's root. Asking for attachment with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_auditing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Any failed lookup breaks out of this block to the error path; falling through to the return
    // means all ten lookups succeeded.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up, because it is the view that carries
      // this id; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.ti0;
      // The input layouts and the edit fields inside them are looked up separately, each by its
      // own id, so a layout missing either one fails.
      TextInputLayout ti0 = ViewBindings.findChildViewById(rootView, id);
      if (ti0 == null) {
        break missingId;
      }

      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.ti2;
      TextInputLayout ti2 = ViewBindings.findChildViewById(rootView, id);
      if (ti2 == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      EditText txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtMemo;
      EditText txtMemo = ViewBindings.findChildViewById(rootView, id);
      if (txtMemo == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      EditText txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as db1Root, and both fields end up pointing to
      // the same view.
      return new ActivityAuditingBinding((LinearLayout) rootView, btnSearch, db1Root, lstItems,
          space1, space2, ti0, ti1, ti2, txtEndDate, txtMemo, txtStartDate);
    }
    // Turns the last recorded id into its resource name, so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
