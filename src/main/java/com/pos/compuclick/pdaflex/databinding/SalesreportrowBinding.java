/*
 * Binds one row of the salesreportrow layout, a RelativeLayout holding three buttons, five nested
 * layouts and ten text views. inflate builds the row, optionally adds it to a parent, and passes
 * the root to bind. bind searches for each of the eighteen ids in turn and stops at the first one
 * not found. Only when all are present does the private constructor copy them into final fields,
 * so code filling the row can use every field directly.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class SalesreportrowBinding implements ViewBinding {
  /**
   * The row's top view, returned by getRoot as a RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout L0;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final LinearLayout LinearActions;

  @NonNull
  public final RelativeLayout R1;

  @NonNull
  public final RelativeLayout R2;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final TextView costamount;

  @NonNull
  public final TextView custname;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView itemdetails;

  @NonNull
  public final TextView opdatetime;

  @NonNull
  public final TextView paymode;

  @NonNull
  public final TextView profitloss;

  @NonNull
  public final TextView totalamt;

  @NonNull
  public final TextView tsource;

  @NonNull
  public final TextView voucherno;

  private SalesreportrowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout L0,
      @NonNull LinearLayout L1, @NonNull LinearLayout LinearActions, @NonNull RelativeLayout R1,
      @NonNull RelativeLayout R2, @NonNull Button btnDelete, @NonNull Button btnPrint,
      @NonNull Button btnShare, @NonNull TextView costamount, @NonNull TextView custname,
      @NonNull TextView dates, @NonNull TextView itemdetails, @NonNull TextView opdatetime,
      @NonNull TextView paymode, @NonNull TextView profitloss, @NonNull TextView totalamt,
      @NonNull TextView tsource, @NonNull TextView voucherno) {
    this.rootView = rootView;
    this.L0 = L0;
    this.L1 = L1;
    this.LinearActions = LinearActions;
    this.R1 = R1;
    this.R2 = R2;
    this.btnDelete = btnDelete;
    this.btnPrint = btnPrint;
    this.btnShare = btnShare;
    this.costamount = costamount;
    this.custname = custname;
    this.dates = dates;
    this.itemdetails = itemdetails;
    this.opdatetime = opdatetime;
    this.paymode = paymode;
    this.profitloss = profitloss;
    this.totalamt = totalamt;
    this.tsource = tsource;
    this.voucherno = voucherno;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesreportrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the row's top element have no container
    // to produce params for, and the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesreportrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is left to the explicit addView below so
    // that bind receives the row's root rather than the parent; a null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.salesreportrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesreportrowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and id always holds the id being searched, so a break
    // carries the first missing id to the code after the block. For example, if R1 is absent, L0,
    // L1 and LinearActions are found, the fourth check breaks, and btnDelete onward is never
    // searched.
    missingId: {
      id = R.id.L0;
      LinearLayout L0 = ViewBindings.findChildViewById(rootView, id);
      if (L0 == null) {
        break missingId;
      }

      id = R.id.L1;
      LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
      if (L1 == null) {
        break missingId;
      }

      id = R.id.LinearActions;
      LinearLayout LinearActions = ViewBindings.findChildViewById(rootView, id);
      if (LinearActions == null) {
        break missingId;
      }

      id = R.id.R1;
      RelativeLayout R1 = ViewBindings.findChildViewById(rootView, id);
      if (R1 == null) {
        break missingId;
      }

      id = R.id.R2;
      RelativeLayout R2 = ViewBindings.findChildViewById(rootView, id);
      if (R2 == null) {
        break missingId;
      }

      // The three buttons are resolved the same way as the layouts above; a layout with btnPrint
      // renamed fails at this group even though btnDelete was found.
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // From here the ten text views follow in alphabetical order of id name, and each one is
      // still required; none is optional in this binding.
      id = R.id.costamount;
      TextView costamount = ViewBindings.findChildViewById(rootView, id);
      if (costamount == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.itemdetails;
      TextView itemdetails = ViewBindings.findChildViewById(rootView, id);
      if (itemdetails == null) {
        break missingId;
      }

      id = R.id.opdatetime;
      TextView opdatetime = ViewBindings.findChildViewById(rootView, id);
      if (opdatetime == null) {
        break missingId;
      }

      id = R.id.paymode;
      TextView paymode = ViewBindings.findChildViewById(rootView, id);
      if (paymode == null) {
        break missingId;
      }

      id = R.id.profitloss;
      TextView profitloss = ViewBindings.findChildViewById(rootView, id);
      if (profitloss == null) {
        break missingId;
      }

      id = R.id.totalamt;
      TextView totalamt = ViewBindings.findChildViewById(rootView, id);
      if (totalamt == null) {
        break missingId;
      }

      id = R.id.tsource;
      TextView tsource = ViewBindings.findChildViewById(rootView, id);
      if (tsource == null) {
        break missingId;
      }

      id = R.id.voucherno;
      TextView voucherno = ViewBindings.findChildViewById(rootView, id);
      if (voucherno == null) {
        break missingId;
      }

      // Reached only if all eighteen searches succeeded; the cast assumes the row's top element is
      // a RelativeLayout and throws ClassCastException otherwise.
      return new SalesreportrowBinding((RelativeLayout) rootView, L0, L1, LinearActions, R1, R2,
          btnDelete, btnPrint, btnShare, costamount, custname, dates, itemdetails, opdatetime,
          paymode, profitloss, totalamt, tsource, voucherno);
    }
    // Turns the saved int back into its resource name, so the message reads like "Missing required
    // view with ID: package:id/voucherno" when the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
