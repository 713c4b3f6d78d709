/*
 * Binds the activity_stock_balances layout to typed fields. Its ScrollView root holds a search
 * button, two check boxes, seven spinners, seven text views with matching names, a date EditText,
 * a Material TextInputLayout, a Space and a LinearLayout. The inflate overloads create the root
 * and hand it to bind. bind resolves all 21 children one after another and either builds the
 * binding or throws naming the first id it could not find. Callers read the public fields
 * directly; nothing here changes them after construction.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivityStockBalancesBinding implements ViewBinding {
  /**
   * The root is reachable only through getRoot, which returns it typed as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final CheckBox chkRefresh;

  @NonNull
  public final CheckBox chkViewSizes;

  /**
   * Unlike the root, this LinearLayout is found by id beneath the ScrollView and must carry the
   * db1_root id in the layout.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spArrange;

  @NonNull
  public final Spinner spBrand;

  @NonNull
  public final Spinner spGroup;

  @NonNull
  public final Spinner spItemStartWith;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spStockItem;

  @NonNull
  public final Spinner spSubGroup;

  @NonNull
  public final Space space1;

  /**
   * This field is typed to the Material Components TextInputLayout, so the view with id ti1 must
   * be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextView tvArrange;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvItemStartWith;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvStockItem;

  @NonNull
  public final TextView tvSubGroup;

  @NonNull
  public final EditText txtDate;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument against null.
   */
  private ActivityStockBalancesBinding(@NonNull ScrollView rootView, @NonNull Button btnSearch,
      @NonNull CheckBox chkRefresh, @NonNull CheckBox chkViewSizes, @NonNull LinearLayout db1Root,
      @NonNull Spinner spArrange, @NonNull Spinner spBrand, @NonNull Spinner spGroup,
      @NonNull Spinner spItemStartWith, @NonNull Spinner spLocation, @NonNull Spinner spStockItem,
      @NonNull Spinner spSubGroup, @NonNull Space space1, @NonNull TextInputLayout ti1,
      @NonNull TextView tvArrange, @NonNull TextView tvBrand, @NonNull TextView tvGroup,
      @NonNull TextView tvItemStartWith, @NonNull TextView tvLocation, @NonNull TextView tvStockItem,
      @NonNull TextView tvSubGroup, @NonNull EditText txtDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.chkRefresh = chkRefresh;
    this.chkViewSizes = chkViewSizes;
    this.db1Root = db1Root;
    this.spArrange = spArrange;
    this.spBrand = spBrand;
    this.spGroup = spGroup;
    this.spItemStartWith = spItemStartWith;
    this.spLocation = spLocation;
    this.spStockItem = spStockItem;
    this.spSubGroup = spSubGroup;
    this.space1 = space1;
    this.ti1 = ti1;
    this.tvArrange = tvArrange;
    this.tvBrand = tvBrand;
    this.tvGroup = tvGroup;
    this.tvItemStartWith = tvItemStartWith;
    this.tvLocation = tvLocation;
    this.tvStockItem = tvStockItem;
    this.tvSubGroup = tvSubGroup;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockBalancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBalancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. The view is attached just when attachToParent
    // is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.activity_stock_balances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockBalancesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing.
    int id;
    // The lookups run in the order written, and the first null one ends the block. For example, if
    // both spBrand and tvBrand are absent, the message names spBrand, because its check comes
    // earlier and the later lookups never run.
    missingId: {
      id = R.id.btnSearch;
      // The generic lookup is cast to the declared type on assignment, so a view that has this id
      // but is of another class fails with a ClassCastException rather than the missing-view
      // message.
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.chkRefresh;
      CheckBox chkRefresh = ViewBindings.findChildViewById(rootView, id);
      if (chkRefresh == null) {
        break missingId;
      }

      id = R.id.chkViewSizes;
      CheckBox chkViewSizes = ViewBindings.findChildViewById(rootView, id);
      if (chkViewSizes == null) {
        break missingId;
      }

      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.spArrange;
      Spinner spArrange = ViewBindings.findChildViewById(rootView, id);
      if (spArrange == null) {
        break missingId;
      }

      id = R.id.spBrand;
      Spinner spBrand = ViewBindings.findChildViewById(rootView, id);
      if (spBrand == null) {
        break missingId;
      }

      id = R.id.spGroup;
      Spinner spGroup = ViewBindings.findChildViewById(rootView, id);
      if (spGroup == null) {
        break missingId;
      }

      id = R.id.spItemStartWith;
      Spinner spItemStartWith = ViewBindings.findChildViewById(rootView, id);
      if (spItemStartWith == null) {
        break missingId;
      }

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.spStockItem;
      Spinner spStockItem = ViewBindings.findChildViewById(rootView, id);
      if (spStockItem == null) {
        break missingId;
      }

      id = R.id.spSubGroup;
      Spinner spSubGroup = ViewBindings.findChildViewById(rootView, id);
      if (spSubGroup == null) {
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

      id = R.id.tvArrange;
      TextView tvArrange = ViewBindings.findChildViewById(rootView, id);
      if (tvArrange == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvItemStartWith;
      TextView tvItemStartWith = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStartWith == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvStockItem;
      TextView tvStockItem = ViewBindings.findChildViewById(rootView, id);
      if (tvStockItem == null) {
        break missingId;
      }

      id = R.id.tvSubGroup;
      TextView tvSubGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSubGroup == null) {
        break missingId;
      }

      id = R.id.txtDate;
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // Once all 21 lookups succeed, the root itself must be a ScrollView for this cast to pass;
      // the children have already been checked.
      return new ActivityStockBalancesBinding((ScrollView) rootView, btnSearch, chkRefresh,
          chkViewSizes, db1Root, spArrange, spBrand, spGroup, spItemStartWith, spLocation,
          spStockItem, spSubGroup, space1, ti1, tvArrange, tvBrand, tvGroup, tvItemStartWith,
          tvLocation, tvStockItem, tvSubGroup, txtDate);
    }
    // getResourceName gives the fully qualified name of the id, with package, type and entry, so
    // the message names the view in readable form rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
