/*
 * Binds the layout R.layout.activity_system_param, whose root is a ScrollView, to typed references
 * for two buttons, sixteen spinners with sixteen text views of matching names, four
 * TextInputLayout containers, four edit fields and a nested LinearLayout. inflate builds the view
 * tree and passes it to bind, which resolves each child id one at a time in a fixed order and
 * constructs the object only after all forty-four are found. The first id that cannot be found
 * aborts the whole bind with an exception naming it, so no partly filled instance is ever built.
 * Every field is final, so an instance keeps pointing at the views of the tree it was bound to.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

/**
 * Only the views looked up in bind can be reached through this type; any other child of the root
 * has to be found by the caller. Each instance belongs to one view tree, and a new tree needs a
 * new inflate or bind call.
 */
public final class ActivitySystemParamBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * First view checked in bind, so a layout without btnSave fails before any other lookup runs,
   * whatever else is absent.
   */
  @NonNull
  public final Button btnSave;

  /**
   * Bound as a Button like btnSave. If a view with this id exists but has another type, bind fails
   * with a ClassCastException at the typed assignment, not at the null check, because the generic
   * lookup casts on assignment.
   */
  @NonNull
  public final Button button4;

  /**
   * findChildViewById searches the root's children and their descendants, not the root itself, so
   * this id must sit on a view nested inside the ScrollView.
   */
  @NonNull
  public final LinearLayout db1Root;

  /**
   * First of sixteen Spinner fields, declared and looked up in alphabetical order from spAllowDesc
   * to spVatOnPrices. Each shares its suffix with a tv field further down, but the binding links
   * neither their selection nor their text; any pairing is up to the caller.
   */
  @NonNull
  public final Spinner spAllowDesc;

  @NonNull
  public final Spinner spAllowNegativeBalance;

  @NonNull
  public final Spinner spAuthoriseStockAct;

  @NonNull
  public final Spinner spCalculateUsing;

  @NonNull
  public final Spinner spDisableOfflineSales;

  @NonNull
  public final Spinner spDisableTransDate;

  @NonNull
  public final Spinner spDisplayCustBalances;

  @NonNull
  public final Spinner spDisplayGroupOnSales;

  @NonNull
  public final Spinner spEnableCustomerIncentives;

  @NonNull
  public final Spinner spEnableKeepOrder;

  @NonNull
  public final Spinner spEnableMultiplePrice;

  @NonNull
  public final Spinner spIncludeEmpties;

  @NonNull
  public final Spinner spRestrictPrice;

  @NonNull
  public final Spinner spShowStockBalanceOnSales;

  @NonNull
  public final Spinner spValuationmtd;

  @NonNull
  public final Spinner spVatOnPrices;

  /**
   * First of four TextInputLayout fields, ti0, ti1, ti12 and ti13, whose suffixes are used exactly
   * as they appear in the layout ids. Each is as required as every other view here.
   */
  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti12;

  @NonNull
  public final TextInputLayout ti13;

  /**
   * Sixteen TextView fields follow, one for each spinner suffix and in the same alphabetical
   * order. Holding both views lets a caller set a row's text and its selection separately.
   */
  @NonNull
  public final TextView tvAllowDesc;

  @NonNull
  public final TextView tvAllowNegativeBalance;

  @NonNull
  public final TextView tvAuthoriseStockAct;

  @NonNull
  public final TextView tvCalculateUsing;

  @NonNull
  public final TextView tvDisableOfflineSales;

  @NonNull
  public final TextView tvDisableTransDate;

  @NonNull
  public final TextView tvDisplayCustBalances;

  @NonNull
  public final TextView tvDisplayGroupOnSales;

  @NonNull
  public final TextView tvEnableCustomerIncentives;

  @NonNull
  public final TextView tvEnableKeepOrder;

  @NonNull
  public final TextView tvEnableMultiplePrice;

  @NonNull
  public final TextView tvIncludeEmpties;

  @NonNull
  public final TextView tvRestrictPrice;

  @NonNull
  public final TextView tvShowStockBalanceOnSales;

  @NonNull
  public final TextView tvValuationmtd;

  @NonNull
  public final TextView tvVatOnPrices;

  /**
   * The four EditText fields are the only free-text inputs bound here. The binding stores views,
   * not their contents, so reading, parsing or validating what is typed is left to whoever holds
   * the instance.
   */
  @NonNull
  public final EditText txtExtraChargeLabel;

  @NonNull
  public final EditText txtExtraChargePer;

  @NonNull
  public final EditText txtNotifyExpire;

  @NonNull
  public final EditText txtVATPer;

  /**
   * Private, so bind is the only route to an instance, and by the time it runs every argument has
   * already passed a null check. The parameter order must match the argument list at the end of
   * bind exactly: many neighbours share a type, so swapping two spinners or two text views would
   * still compile but would wire fields to the wrong views.
   */
  private ActivitySystemParamBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull Button button4, @NonNull LinearLayout db1Root, @NonNull Spinner spAllowDesc,
      @NonNull Spinner spAllowNegativeBalance, @NonNull Spinner spAuthoriseStockAct,
      @NonNull Spinner spCalculateUsing, @NonNull Spinner spDisableOfflineSales,
      @NonNull Spinner spDisableTransDate, @NonNull Spinner spDisplayCustBalances,
      @NonNull Spinner spDisplayGroupOnSales, @NonNull Spinner spEnableCustomerIncentives,
      @NonNull Spinner spEnableKeepOrder, @NonNull Spinner spEnableMultiplePrice,
      @NonNull Spinner spIncludeEmpties, @NonNull Spinner spRestrictPrice,
      @NonNull Spinner spShowStockBalanceOnSales, @NonNull Spinner spValuationmtd,
      @NonNull Spinner spVatOnPrices, @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1,
      @NonNull TextInputLayout ti12, @NonNull TextInputLayout ti13, @NonNull TextView tvAllowDesc,
      @NonNull TextView tvAllowNegativeBalance, @NonNull TextView tvAuthoriseStockAct,
      @NonNull TextView tvCalculateUsing, @NonNull TextView tvDisableOfflineSales,
      @NonNull TextView tvDisableTransDate, @NonNull TextView tvDisplayCustBalances,
      @NonNull TextView tvDisplayGroupOnSales, @NonNull TextView tvEnableCustomerIncentives,
      @NonNull TextView tvEnableKeepOrder, @NonNull TextView tvEnableMultiplePrice,
      @NonNull TextView tvIncludeEmpties, @NonNull TextView tvRestrictPrice,
      @NonNull TextView tvShowStockBalanceOnSales, @NonNull TextView tvValuationmtd,
      @NonNull TextView tvVatOnPrices, @NonNull EditText txtExtraChargeLabel,
      @NonNull EditText txtExtraChargePer, @NonNull EditText txtNotifyExpire,
      @NonNull EditText txtVATPer) {
    // The assignments follow the same order as the parameters; adding a view means adding a field,
    // a parameter, an assignment here, a lookup block in bind and an argument in its return, all
    // kept in step.
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.button4 = button4;
    this.db1Root = db1Root;
    this.spAllowDesc = spAllowDesc;
    this.spAllowNegativeBalance = spAllowNegativeBalance;
    this.spAuthoriseStockAct = spAuthoriseStockAct;
    this.spCalculateUsing = spCalculateUsing;
    this.spDisableOfflineSales = spDisableOfflineSales;
    this.spDisableTransDate = spDisableTransDate;
    this.spDisplayCustBalances = spDisplayCustBalances;
    this.spDisplayGroupOnSales = spDisplayGroupOnSales;
    this.spEnableCustomerIncentives = spEnableCustomerIncentives;
    this.spEnableKeepOrder = spEnableKeepOrder;
    this.spEnableMultiplePrice = spEnableMultiplePrice;
    this.spIncludeEmpties = spIncludeEmpties;
    this.spRestrictPrice = spRestrictPrice;
    this.spShowStockBalanceOnSales = spShowStockBalanceOnSales;
    this.spValuationmtd = spValuationmtd;
    this.spVatOnPrices = spVatOnPrices;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.ti12 = ti12;
    this.ti13 = ti13;
    this.tvAllowDesc = tvAllowDesc;
    this.tvAllowNegativeBalance = tvAllowNegativeBalance;
    this.tvAuthoriseStockAct = tvAuthoriseStockAct;
    this.tvCalculateUsing = tvCalculateUsing;
    this.tvDisableOfflineSales = tvDisableOfflineSales;
    this.tvDisableTransDate = tvDisableTransDate;
    this.tvDisplayCustBalances = tvDisplayCustBalances;
    this.tvDisplayGroupOnSales = tvDisplayGroupOnSales;
    this.tvEnableCustomerIncentives = tvEnableCustomerIncentives;
    this.tvEnableKeepOrder = tvEnableKeepOrder;
    this.tvEnableMultiplePrice = tvEnableMultiplePrice;
    this.tvIncludeEmpties = tvIncludeEmpties;
    this.tvRestrictPrice = tvRestrictPrice;
    this.tvShowStockBalanceOnSales = tvShowStockBalanceOnSales;
    this.tvValuationmtd = tvValuationmtd;
    this.tvVatOnPrices = tvVatOnPrices;
    this.txtExtraChargeLabel = txtExtraChargeLabel;
    this.txtExtraChargePer = txtExtraChargePer;
    this.txtNotifyExpire = txtNotifyExpire;
    this.txtVATPer = txtVATPer;
  }

  /**
   * Returns the same ScrollView that bind received, already cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets the inflater still use parent to build layout
    // parameters, while attaching follows the caller's flag. With attachToParent true and a null
    // parent, the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_system_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemParamBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block gives every failed lookup one exit: each break skips the return and falls
    // through to the code that names the missing view. Lookups run in declaration order, so if
    // spRestrictPrice and ti0 are both missing, the exception names spRestrictPrice. Only the
    // first missing id is reported, so restoring it can reveal the next one on the following run.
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

      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      // The sixteen spinner lookups run in the same alphabetical order as their fields, so a
      // missing spinner is always reported before any missing TextInputLayout, TextView or
      // EditText.
      id = R.id.spAllowDesc;
      Spinner spAllowDesc = ViewBindings.findChildViewById(rootView, id);
      if (spAllowDesc == null) {
        break missingId;
      }

      id = R.id.spAllowNegativeBalance;
      Spinner spAllowNegativeBalance = ViewBindings.findChildViewById(rootView, id);
      if (spAllowNegativeBalance == null) {
        break missingId;
      }

      id = R.id.spAuthoriseStockAct;
      Spinner spAuthoriseStockAct = ViewBindings.findChildViewById(rootView, id);
      if (spAuthoriseStockAct == null) {
        break missingId;
      }

      id = R.id.spCalculateUsing;
      Spinner spCalculateUsing = ViewBindings.findChildViewById(rootView, id);
      if (spCalculateUsing == null) {
        break missingId;
      }

      id = R.id.spDisableOfflineSales;
      Spinner spDisableOfflineSales = ViewBindings.findChildViewById(rootView, id);
      if (spDisableOfflineSales == null) {
        break missingId;
      }

      id = R.id.spDisableTransDate;
      Spinner spDisableTransDate = ViewBindings.findChildViewById(rootView, id);
      if (spDisableTransDate == null) {
        break missingId;
      }

      id = R.id.spDisplayCustBalances;
      Spinner spDisplayCustBalances = ViewBindings.findChildViewById(rootView, id);
      if (spDisplayCustBalances == null) {
        break missingId;
      }

      id = R.id.spDisplayGroupOnSales;
      Spinner spDisplayGroupOnSales = ViewBindings.findChildViewById(rootView, id);
      if (spDisplayGroupOnSales == null) {
        break missingId;
      }

      id = R.id.spEnableCustomerIncentives;
      Spinner spEnableCustomerIncentives = ViewBindings.findChildViewById(rootView, id);
      if (spEnableCustomerIncentives == null) {
        break missingId;
      }

      id = R.id.spEnableKeepOrder;
      Spinner spEnableKeepOrder = ViewBindings.findChildViewById(rootView, id);
      if (spEnableKeepOrder == null) {
        break missingId;
      }

      id = R.id.spEnableMultiplePrice;
      Spinner spEnableMultiplePrice = ViewBindings.findChildViewById(rootView, id);
      if (spEnableMultiplePrice == null) {
        break missingId;
      }

      id = R.id.spIncludeEmpties;
      Spinner spIncludeEmpties = ViewBindings.findChildViewById(rootView, id);
      if (spIncludeEmpties == null) {
        break missingId;
      }

      id = R.id.spRestrictPrice;
      Spinner spRestrictPrice = ViewBindings.findChildViewById(rootView, id);
      if (spRestrictPrice == null) {
        break missingId;
      }

      id = R.id.spShowStockBalanceOnSales;
      Spinner spShowStockBalanceOnSales = ViewBindings.findChildViewById(rootView, id);
      if (spShowStockBalanceOnSales == null) {
        break missingId;
      }

      id = R.id.spValuationmtd;
      Spinner spValuationmtd = ViewBindings.findChildViewById(rootView, id);
      if (spValuationmtd == null) {
        break missingId;
      }

      id = R.id.spVatOnPrices;
      Spinner spVatOnPrices = ViewBindings.findChildViewById(rootView, id);
      if (spVatOnPrices == null) {
        break missingId;
      }

      // Lookups move on to the four TextInputLayout containers; each block has the same shape,
      // setting id first so a failure is reported under the right name.
      id = R.id.ti0;
      TextInputLayout ti0 = ViewBindings.findChildViewById(rootView, id);
      if (ti0 == null) {
        break missingId;
      }

      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.ti12;
      TextInputLayout ti12 = ViewBindings.findChildViewById(rootView, id);
      if (ti12 == null) {
        break missingId;
      }

      id = R.id.ti13;
      TextInputLayout ti13 = ViewBindings.findChildViewById(rootView, id);
      if (ti13 == null) {
        break missingId;
      }

      // The sixteen text view lookups mirror the spinner order, so their positions in this list
      // and in the constructor call line up one to one with the spinners.
      id = R.id.tvAllowDesc;
      TextView tvAllowDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowDesc == null) {
        break missingId;
      }

      id = R.id.tvAllowNegativeBalance;
      TextView tvAllowNegativeBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowNegativeBalance == null) {
        break missingId;
      }

      id = R.id.tvAuthoriseStockAct;
      TextView tvAuthoriseStockAct = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthoriseStockAct == null) {
        break missingId;
      }

      id = R.id.tvCalculateUsing;
      TextView tvCalculateUsing = ViewBindings.findChildViewById(rootView, id);
      if (tvCalculateUsing == null) {
        break missingId;
      }

      id = R.id.tvDisableOfflineSales;
      TextView tvDisableOfflineSales = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableOfflineSales == null) {
        break missingId;
      }

      id = R.id.tvDisableTransDate;
      TextView tvDisableTransDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTransDate == null) {
        break missingId;
      }

      id = R.id.tvDisplayCustBalances;
      TextView tvDisplayCustBalances = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayCustBalances == null) {
        break missingId;
      }

      id = R.id.tvDisplayGroupOnSales;
      TextView tvDisplayGroupOnSales = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayGroupOnSales == null) {
        break missingId;
      }

      id = R.id.tvEnableCustomerIncentives;
      TextView tvEnableCustomerIncentives = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableCustomerIncentives == null) {
        break missingId;
      }

      id = R.id.tvEnableKeepOrder;
      TextView tvEnableKeepOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableKeepOrder == null) {
        break missingId;
      }

      id = R.id.tvEnableMultiplePrice;
      TextView tvEnableMultiplePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableMultiplePrice == null) {
        break missingId;
      }

      id = R.id.tvIncludeEmpties;
      TextView tvIncludeEmpties = ViewBindings.findChildViewById(rootView, id);
      if (tvIncludeEmpties == null) {
        break missingId;
      }

      id = R.id.tvRestrictPrice;
      TextView tvRestrictPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictPrice == null) {
        break missingId;
      }

      id = R.id.tvShowStockBalanceOnSales;
      TextView tvShowStockBalanceOnSales = ViewBindings.findChildViewById(rootView, id);
      if (tvShowStockBalanceOnSales == null) {
        break missingId;
      }

      id = R.id.tvValuationmtd;
      TextView tvValuationmtd = ViewBindings.findChildViewById(rootView, id);
      if (tvValuationmtd == null) {
        break missingId;
      }

      id = R.id.tvVatOnPrices;
      TextView tvVatOnPrices = ViewBindings.findChildViewById(rootView, id);
      if (tvVatOnPrices == null) {
        break missingId;
      }

      // The four edit fields are checked last, so one of them is named only if every earlier view
      // was found.
      id = R.id.txtExtraChargeLabel;
      EditText txtExtraChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraChargeLabel == null) {
        break missingId;
      }

      id = R.id.txtExtraChargePer;
      EditText txtExtraChargePer = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraChargePer == null) {
        break missingId;
      }

      id = R.id.txtNotifyExpire;
      EditText txtNotifyExpire = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifyExpire == null) {
        break missingId;
      }

      id = R.id.txtVATPer;
      EditText txtVATPer = ViewBindings.findChildViewById(rootView, id);
      if (txtVATPer == null) {
        break missingId;
      }

      // Reached only when all forty-four lookups succeeded. The cast assumes the view passed in is
      // the layout's ScrollView root; binding any other view type throws a ClassCastException even
      // when every child was found.
      return new ActivitySystemParamBinding((ScrollView) rootView, btnSave, button4, db1Root,
          spAllowDesc, spAllowNegativeBalance, spAuthoriseStockAct, spCalculateUsing,
          spDisableOfflineSales, spDisableTransDate, spDisplayCustBalances, spDisplayGroupOnSales,
          spEnableCustomerIncentives, spEnableKeepOrder, spEnableMultiplePrice, spIncludeEmpties,
          spRestrictPrice, spShowStockBalanceOnSales, spValuationmtd, spVatOnPrices, ti0, ti1,
          ti12, ti13, tvAllowDesc, tvAllowNegativeBalance, tvAuthoriseStockAct, tvCalculateUsing,
          tvDisableOfflineSales, tvDisableTransDate, tvDisplayCustBalances, tvDisplayGroupOnSales,
          tvEnableCustomerIncentives, tvEnableKeepOrder, tvEnableMultiplePrice, tvIncludeEmpties,
          tvRestrictPrice, tvShowStockBalanceOnSales, tvValuationmtd, tvVatOnPrices,
          txtExtraChargeLabel, txtExtraChargePer, txtNotifyExpire, txtVATPer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the id as written in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than an inflation error; the message is the fixed
    // prefix followed by the resource name, ending in id/txtVATPer when that field is the only one
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
