/*
 * Binds the source-document screen: inflate builds activity_source_doc_view, and bind looks up
 * seventeen views under the ScrollView root. These are a button, five spinners, five TextViews,
 * two date EditTexts, two TextInputLayouts, a spacer and an inner LinearLayout. Each lookup
 * happens once, in a fixed order, and binding stops with an exception naming the first id that
 * cannot be found. Callers then use getRoot as the screen content and the final fields for the
 * views themselves.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ActivitySourceDocViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSearch;

  /**
   * Unlike the printer and sell bindings, this db1Root is a separate LinearLayout found under the
   * root by R.id.db1_root. It cannot be the root itself, because the root here is cast to
   * ScrollView.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spCashier;

  @NonNull
  public final Spinner spExpenseAccount;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spPeriod;

  @NonNull
  public final Spinner spSource;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextView tvCashier;

  @NonNull
  public final TextView tvExpenseAccount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final EditText txtEndDate;

  @NonNull
  public final EditText txtStartDate;

  /**
   * Private: only bind calls it, once all seventeen lookups have succeeded.
   */
  private ActivitySourceDocViewBinding(@NonNull ScrollView rootView, @NonNull Button btnSearch,
      @NonNull LinearLayout db1Root, @NonNull Spinner spCashier, @NonNull Spinner spExpenseAccount,
      @NonNull Spinner spLocation, @NonNull Spinner spPeriod, @NonNull Spinner spSource,
      @NonNull Space space1, @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti3,
      @NonNull TextView tvCashier, @NonNull TextView tvExpenseAccount, @NonNull TextView tvLocation,
      @NonNull TextView tvPeriod, @NonNull TextView tvSource, @NonNull EditText txtEndDate,
      @NonNull EditText txtStartDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.db1Root = db1Root;
    this.spCashier = spCashier;
    this.spExpenseAccount = spExpenseAccount;
    this.spLocation = spLocation;
    this.spPeriod = spPeriod;
    this.spSource = spSource;
    this.space1 = space1;
    this.ti1 = ti1;
    this.ti3 = ti3;
    this.tvCashier = tvCashier;
    this.tvExpenseAccount = tvExpenseAccount;
    this.tvLocation = tvLocation;
    this.tvPeriod = tvPeriod;
    this.tvSource = tvSource;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySourceDocViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySourceDocViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and the inflater never attaches. Attaching
    // is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_source_doc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySourceDocViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order below, and the first null breaks out. For example, if spPeriod is
    // missing, id is R.id.spPeriod at the break, btnSearch through spLocation were found, and
    // nothing after spPeriod is searched.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The resource is named db1_root while the field is db1Root. The lookup must use the
      // resource id, and an error here would show db1_root.
      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.spCashier;
      Spinner spCashier = ViewBindings.findChildViewById(rootView, id);
      if (spCashier == null) {
        break missingId;
      }

      id = R.id.spExpenseAccount;
      Spinner spExpenseAccount = ViewBindings.findChildViewById(rootView, id);
      if (spExpenseAccount == null) {
        break missingId;
      }

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.spPeriod;
      Spinner spPeriod = ViewBindings.findChildViewById(rootView, id);
      if (spPeriod == null) {
        break missingId;
      }

      id = R.id.spSource;
      Spinner spSource = ViewBindings.findChildViewById(rootView, id);
      if (spSource == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      // ti1 and ti3 are required like the rest. The date EditText fields are found by their own
      // ids, not through these wrappers.
      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.ti3;
      TextInputLayout ti3 = ViewBindings.findChildViewById(rootView, id);
      if (ti3 == null) {
        break missingId;
      }

      id = R.id.tvCashier;
      TextView tvCashier = ViewBindings.findChildViewById(rootView, id);
      if (tvCashier == null) {
        break missingId;
      }

      id = R.id.tvExpenseAccount;
      TextView tvExpenseAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseAccount == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      EditText txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      EditText txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with a ClassCastException. Arguments
      // follow the constructor's order, and swaps among the five Spinners or five TextViews would
      // still compile.
      return new ActivitySourceDocViewBinding((ScrollView) rootView, btnSearch, db1Root, spCashier,
          spExpenseAccount, spLocation, spPeriod, spSource, space1, ti1, ti3, tvCashier,
          tvExpenseAccount, tvLocation, tvPeriod, tvSource, txtEndDate, txtStartDate);
    }
    // Reached only by a break; getResourceName turns the int id into package:type/name text, e.g.
    // ending in id/db1_root, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
