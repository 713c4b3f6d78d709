/*
 * Binds the layout R.layout.activity_summary_rpt, whose root is a ScrollView, to typed references
 * for a search button, two spinners, two date edit fields, three text views, two TextInputLayout
 * containers, two spacers and a nested LinearLayout. inflate builds the view tree and hands it to
 * bind, which looks up each child by id in a fixed order and constructs the object only once every
 * one is found. The constructor is private, so instances come only from inflate or bind, and every
 * field stays set to the view it received for the object's whole life.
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

/**
 * Each instance belongs to the single view tree passed to bind; binding a new tree needs a fresh
 * inflate or bind call.
 */
public final class ActivitySummaryRptBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spPeriod;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvRptInfo;

  @NonNull
  public final EditText txtEndDate;

  @NonNull
  public final EditText txtStartDate;

  private ActivitySummaryRptBinding(@NonNull ScrollView rootView, @NonNull Button btnSearch,
      @NonNull LinearLayout db1Root, @NonNull Spinner spLocation, @NonNull Spinner spPeriod,
      @NonNull Space space1, @NonNull Space space2, @NonNull TextInputLayout ti1,
      @NonNull TextInputLayout ti3, @NonNull TextView tvLocation, @NonNull TextView tvPeriod,
      @NonNull TextView tvRptInfo, @NonNull EditText txtEndDate, @NonNull EditText txtStartDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.db1Root = db1Root;
    this.spLocation = spLocation;
    this.spPeriod = spPeriod;
    this.space1 = space1;
    this.space2 = space2;
    this.ti1 = ti1;
    this.ti3 = ti3;
    this.tvLocation = tvLocation;
    this.tvPeriod = tvPeriod;
    this.tvRptInfo = tvRptInfo;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryRptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryRptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets the inflater still use parent to build layout
    // parameters, while attaching follows the caller's flag. With attachToParent true and a null
    // parent, the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_summary_rpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryRptBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block gives every failed lookup one exit: each break jumps past the return to
    // the code that names the missing view. Lookups run in the listed order, so if spPeriod and
    // txtEndDate are both absent, the exception names spPeriod because it is checked first.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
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

      id = R.id.tvRptInfo;
      TextView tvRptInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRptInfo == null) {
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

      // The cast assumes the view passed in is the layout's ScrollView root; binding any other
      // view type throws a ClassCastException even when all children were found.
      return new ActivitySummaryRptBinding((ScrollView) rootView, btnSearch, db1Root, spLocation,
          spPeriod, space1, space2, ti1, ti3, tvLocation, tvPeriod, tvRptInfo, txtEndDate,
          txtStartDate);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the id as written in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
