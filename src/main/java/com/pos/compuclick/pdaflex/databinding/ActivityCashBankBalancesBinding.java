/*
 * Binds the views of the activity_cash_bank_balances layout to typed fields: a search button,
 * location and payment-mode spinners with their labels, a date field inside a text input layout,
 * and a spacer. inflate builds the layout and passes its root to bind. bind checks eight ids in
 * order, throwing with the name of the first missing one, or returns a binding holding them all.
 * db1Root is the root LinearLayout itself, so it is assigned without a lookup.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityCashBankBalancesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spPayMode;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPayMode;

  @NonNull
  public final EditText txtDate;

  /**
   * The constructor is private; bind is the only caller, so every field it receives has already
   * been checked for null.
   */
  private ActivityCashBankBalancesBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull LinearLayout db1Root, @NonNull Spinner spLocation, @NonNull Spinner spPayMode,
      @NonNull Space space1, @NonNull TextInputLayout ti1, @NonNull TextView tvLocation,
      @NonNull TextView tvPayMode, @NonNull EditText txtDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.db1Root = db1Root;
    this.spLocation = spLocation;
    this.spPayMode = spPayMode;
    this.space1 = space1;
    this.ti1 = ti1;
    this.tvLocation = tvLocation;
    this.tvPayMode = tvPayMode;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashBankBalancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashBankBalancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the root is added to parent by hand when asked, so
    // bind always gets the layout's root. Asking for attachment with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_cash_bank_balances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashBankBalancesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A failed lookup breaks out to the error path with its id still recorded; reaching the return
    // means all eight views were found.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The root carries this id, so it is cast directly; a view of another type would throw
      // ClassCastException here.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.spPayMode;
      Spinner spPayMode = ViewBindings.findChildViewById(rootView, id);
      if (spPayMode == null) {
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

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPayMode;
      TextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.txtDate;
      // txtDate is found by its own id and does not depend on ti1, so a layout with the input
      // wrapper but no edit field still fails.
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // rootView and db1Root are the same object, passed under both names.
      return new ActivityCashBankBalancesBinding((LinearLayout) rootView, btnSearch, db1Root,
          spLocation, spPayMode, space1, ti1, tvLocation, tvPayMode, txtDate);
    }
    // Turns the last recorded id into its resource name, so the exception names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
