/*
 * Binds the activity_summary layout to typed fields. Its ScrollView root holds a search button, a
 * LinearLayout, location and period spinners, two Space views, two Material TextInputLayouts,
 * three text views, and start and end date EditTexts. The inflate overloads produce the root and
 * pass it to bind. bind looks up all 13 children in a fixed order and throws naming the first one
 * missing. Because the constructor is private, every instance has all of its fields set to found
 * views.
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

public final class ActivitySummaryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSearch;

  /**
   * This LinearLayout is looked up by the db1_root id among the ScrollView's descendants; it is
   * not the root itself.
   */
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

  /**
   * This field and ti3 are typed as Material TextInputLayout, so the views with these ids must be
   * of that class or a subclass for bind's assignment to succeed.
   */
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

  private ActivitySummaryBinding(@NonNull ScrollView rootView, @NonNull Button btnSearch,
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
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. The false flag defers attaching to the check
    // below, and that check calls addView, so a null parent with attachToParent set to true is not
    // allowed.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing.
    int id;
    // The lookups run top to bottom and the first null leaves the block. For example, if only
    // txtEndDate and txtStartDate are absent, the message names txtEndDate, because its check runs
    // first.
    missingId: {
      id = R.id.btnSearch;
      // The result is cast to Button on assignment, so a view with this id but of another class
      // throws a ClassCastException instead of reaching the missing-view path.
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

      // All 13 children are present here; the constructor call still fails unless the root itself
      // is a ScrollView.
      return new ActivitySummaryBinding((ScrollView) rootView, btnSearch, db1Root, spLocation,
          spPeriod, space1, space2, ti1, ti3, tvLocation, tvPeriod, tvRptInfo, txtEndDate,
          txtStartDate);
    }
    // Reached only by a break. id holds the last id assigned, which is the one whose lookup just
    // returned null, and getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
