/*
 * Binds the views of the activity_acct_year layout to typed fields so callers can use them without
 * id lookups. inflate builds the layout and hands its root to bind. bind looks up each required
 * child by id and either returns a binding that holds all of them or throws an error naming the
 * first id it could not find. The root here is a ScrollView, and db1Root is a layout found inside
 * it by id.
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

public final class ActivityAcctYearBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spAcctYear;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space12;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvAcctYear;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * every view is non-null.
   */
  private ActivityAcctYearBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull Button button4, @NonNull LinearLayout db1Root, @NonNull Spinner spAcctYear,
      @NonNull Space space1, @NonNull Space space12, @NonNull TextView textView1,
      @NonNull TextView tvAcctYear) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.button4 = button4;
    this.db1Root = db1Root;
    this.spAcctYear = spAcctYear;
    this.space1 = space1;
    this.space12 = space12;
    this.textView1 = textView1;
    this.tvAcctYear = tvAcctYear;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcctYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcctYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the root is added by hand afterward, so bind
    // always gets the layout's own root rather than the parent. Passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_acct_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcctYearBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The labelled block lets any missing view jump straight to the error path; reaching the
    // return means all eight lookups succeeded.
    missingId: {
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

      // db1Root is searched for as a descendant here, because the root of this layout is the
      // ScrollView and not this LinearLayout.
      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.spAcctYear;
      Spinner spAcctYear = ViewBindings.findChildViewById(rootView, id);
      if (spAcctYear == null) {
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

      id = R.id.tvAcctYear;
      TextView tvAcctYear = ViewBindings.findChildViewById(rootView, id);
      if (tvAcctYear == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a view whose root is not a
      // ScrollView.
      return new ActivityAcctYearBinding((ScrollView) rootView, btnSave, button4, db1Root,
          spAcctYear, space1, space12, textView1, tvAcctYear);
    }
    // The id recorded by the last lookup is turned into its full resource name, so the message
    // reads like "Missing required view with ID: <package>:id/tvAcctYear".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
