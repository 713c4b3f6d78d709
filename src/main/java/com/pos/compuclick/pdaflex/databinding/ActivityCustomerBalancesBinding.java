/*
 * Binds the activity_customer_balances layout, whose LinearLayout root is also exposed as db1Root.
 * The root holds a Button btnSearch, two Spinners (spCustomer, spLoyalty) with TextViews
 * tvCustomer and tvLoyalty, a Space, a TextInputLayout ti1 and an EditText txtDate. inflate builds
 * the tree and passes it to bind, which checks each child id in turn and throws on the first one
 * that is absent. Only bind calls the private constructor, so every public field of a returned
 * instance refers to a view that was found.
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

public final class ActivityCustomerBalancesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spCustomer;

  @NonNull
  public final Spinner spLoyalty;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvLoyalty;

  @NonNull
  public final EditText txtDate;

  /**
   * Stores the resolved views without checking them; bind has already ensured each one is
   * non-null.
   */
  private ActivityCustomerBalancesBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull LinearLayout db1Root, @NonNull Spinner spCustomer, @NonNull Spinner spLoyalty,
      @NonNull Space space1, @NonNull TextInputLayout ti1, @NonNull TextView tvCustomer,
      @NonNull TextView tvLoyalty, @NonNull EditText txtDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.db1Root = db1Root;
    this.spCustomer = spCustomer;
    this.spLoyalty = spLoyalty;
    this.space1 = space1;
    this.ti1 = ti1;
    this.tvCustomer = tvCustomer;
    this.tvLoyalty = tvLoyalty;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerBalancesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerBalancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching is done separately. When
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_customer_balances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerBalancesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // btnSearch is checked before the root cast below. If btnSearch is missing, the missing-view
      // exception is thrown even when the root is not a LinearLayout.
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // db1Root is the root itself, cast rather than looked up. A root of another type throws
      // ClassCastException here, after btnSearch has been found.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.spCustomer;
      Spinner spCustomer = ViewBindings.findChildViewById(rootView, id);
      if (spCustomer == null) {
        break missingId;
      }

      id = R.id.spLoyalty;
      Spinner spLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (spLoyalty == null) {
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

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvLoyalty;
      TextView tvLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (tvLoyalty == null) {
        break missingId;
      }

      // This is the last lookup; every earlier child must already have been found for execution to
      // reach it.
      id = R.id.txtDate;
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // Builds the instance with the root passed twice in effect, once as rootView and once as
      // db1Root.
      return new ActivityCustomerBalancesBinding((LinearLayout) rootView, btnSearch, db1Root,
          spCustomer, spLoyalty, space1, ti1, tvCustomer, tvLoyalty, txtDate);
    }
    // id holds the last value assigned before the break, and its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
