/*
 * Gives typed access to the views of the activity_sales_report layout: seven spinners with their
 * labels, two date fields, two text-input wrappers and a search button. inflate creates the tree
 * from that layout and passes the root to bind. bind resolves every child ID in sequence and
 * builds the binding only if all of them resolve. Otherwise bind reports the first unresolved ID
 * through a NullPointerException. The ScrollView root and every view field are fixed at
 * construction.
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
 * Instances come only from bind, so each public field is guaranteed non-null for the binding's
 * whole life.
 */
public final class ActivitySalesReportBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the incoming view to ScrollView, so the
   * layout root must be a ScrollView or binding fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spCashier;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spPaymode;

  @NonNull
  public final Spinner spPeriod;

  @NonNull
  public final Spinner spSalesType;

  @NonNull
  public final Spinner spShowItems;

  @NonNull
  public final Spinner spStockItem;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextView tvCashier;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPaymode;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvSalesType;

  @NonNull
  public final TextView tvShowItems;

  @NonNull
  public final TextView tvStockItem;

  @NonNull
  public final EditText txtEndDate;

  @NonNull
  public final EditText txtStartDate;

  /**
   * Parameter order must match the call in bind exactly. txtEndDate comes before txtStartDate in
   * both lists; swapping them would compile, yet each date field would then hold the other's view.
   */
  private ActivitySalesReportBinding(@NonNull ScrollView rootView, @NonNull Button btnSearch,
      @NonNull LinearLayout db1Root, @NonNull Spinner spCashier, @NonNull Spinner spLocation,
      @NonNull Spinner spPaymode, @NonNull Spinner spPeriod, @NonNull Spinner spSalesType,
      @NonNull Spinner spShowItems, @NonNull Spinner spStockItem, @NonNull Space space1,
      @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti3, @NonNull TextView tvCashier,
      @NonNull TextView tvLocation, @NonNull TextView tvPaymode, @NonNull TextView tvPeriod,
      @NonNull TextView tvSalesType, @NonNull TextView tvShowItems, @NonNull TextView tvStockItem,
      @NonNull EditText txtEndDate, @NonNull EditText txtStartDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.db1Root = db1Root;
    this.spCashier = spCashier;
    this.spLocation = spLocation;
    this.spPaymode = spPaymode;
    this.spPeriod = spPeriod;
    this.spSalesType = spSalesType;
    this.spShowItems = spShowItems;
    this.spStockItem = spStockItem;
    this.space1 = space1;
    this.ti1 = ti1;
    this.ti3 = ti3;
    this.tvCashier = tvCashier;
    this.tvLocation = tvLocation;
    this.tvPaymode = tvPaymode;
    this.tvPeriod = tvPeriod;
    this.tvSalesType = tvSalesType;
    this.tvShowItems = tvShowItems;
    this.tvStockItem = tvStockItem;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root typed as ScrollView rather than the View declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ActivitySalesReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a container
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalesReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout root that bind expects. The parent is still passed so the root's layout params
    // come from it.
    View root = inflater.inflate(R.layout.activity_sales_report, parent, false);
    // The root is added to the parent only on request. Passing true with a null parent fails at
    // addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout. The tree's root must be a ScrollView that
   * contains all twenty-one IDs checked below.
   */
  @NonNull
  public static ActivitySalesReportBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Each step stores the ID before the lookup, so a break leaves id pointing at exactly the
      // view that was not found.
      id = R.id.btnSearch;
      // Searches only the views below rootView and returns null for an absent ID; null is the sole
      // condition that stops binding.
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The layout ID is db1_root, and the field name db1Root is its camel-case form.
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

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.spPaymode;
      Spinner spPaymode = ViewBindings.findChildViewById(rootView, id);
      if (spPaymode == null) {
        break missingId;
      }

      id = R.id.spPeriod;
      Spinner spPeriod = ViewBindings.findChildViewById(rootView, id);
      if (spPeriod == null) {
        break missingId;
      }

      id = R.id.spSalesType;
      Spinner spSalesType = ViewBindings.findChildViewById(rootView, id);
      if (spSalesType == null) {
        break missingId;
      }

      id = R.id.spShowItems;
      Spinner spShowItems = ViewBindings.findChildViewById(rootView, id);
      if (spShowItems == null) {
        break missingId;
      }

      id = R.id.spStockItem;
      Spinner spStockItem = ViewBindings.findChildViewById(rootView, id);
      if (spStockItem == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      // There is no ti2 in this layout, so a TextInputLayout added as ti2 would need its own
      // lookup, field and constructor argument.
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

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPaymode;
      TextView tvPaymode = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymode == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvSalesType;
      TextView tvSalesType = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesType == null) {
        break missingId;
      }

      id = R.id.tvShowItems;
      TextView tvShowItems = ViewBindings.findChildViewById(rootView, id);
      if (tvShowItems == null) {
        break missingId;
      }

      id = R.id.tvStockItem;
      TextView tvStockItem = ViewBindings.findChildViewById(rootView, id);
      if (tvStockItem == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      EditText txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      // Last check: if only txtStartDate is missing, every earlier lookup has already run and id
      // names this one.
      id = R.id.txtStartDate;
      EditText txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block, so every argument is non-null.
      return new ActivitySalesReportBinding((ScrollView) rootView, btnSearch, db1Root, spCashier,
          spLocation, spPaymode, spPeriod, spSalesType, spShowItems, spStockItem, space1, ti1, ti3,
          tvCashier, tvLocation, tvPaymode, tvPeriod, tvSalesType, tvShowItems, tvStockItem,
          txtEndDate, txtStartDate);
    }
    // The only way here is a break, so id is the first missing ID. If, for instance, spPeriod is
    // absent, the message ends in id/spPeriod.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stops construction, so no binding with absent views ever reaches a
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
