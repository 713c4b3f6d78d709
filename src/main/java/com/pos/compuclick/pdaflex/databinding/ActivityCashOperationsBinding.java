/*
 * Gives typed access to the activity_cash_operations layout: a LinearLayout root holding four
 * Spinners with their four TextView labels, four TextInputLayouts and four EditTexts. The root is
 * exposed both through getRoot and as db1Root. inflate builds the tree and hands it to bind, or
 * bind can be called on a tree inflated elsewhere. All fields are final and are set once in the
 * private constructor. That constructor is reached only from bind, after every one of the sixteen
 * child lookups has succeeded, so callers never see a half-filled instance.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityCashOperationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind takes it by casting the root, with no id lookup.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spCashBank;

  @NonNull
  public final Spinner spCashBank2;

  @NonNull
  public final Spinner spDebitCredit;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti16;

  @NonNull
  public final TextInputLayout ti2;

  @NonNull
  public final TextView tvCashBank;

  @NonNull
  public final TextView tvCashBank2;

  @NonNull
  public final TextView tvDebitCredit;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final EditText txtAmount;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtDesc;

  @NonNull
  public final EditText txtVoucherNumber;

  /**
   * Stores the views it is given and checks nothing itself, so bind is the only place that ensures
   * each argument is non-null.
   */
  private ActivityCashOperationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout db1Root, @NonNull Spinner spCashBank, @NonNull Spinner spCashBank2,
      @NonNull Spinner spDebitCredit, @NonNull Spinner spLocation, @NonNull TextInputLayout ti0,
      @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti16, @NonNull TextInputLayout ti2,
      @NonNull TextView tvCashBank, @NonNull TextView tvCashBank2, @NonNull TextView tvDebitCredit,
      @NonNull TextView tvLocation, @NonNull EditText txtAmount, @NonNull EditText txtDate,
      @NonNull EditText txtDesc, @NonNull EditText txtVoucherNumber) {
    this.rootView = rootView;
    this.db1Root = db1Root;
    this.spCashBank = spCashBank;
    this.spCashBank2 = spCashBank2;
    this.spDebitCredit = spDebitCredit;
    this.spLocation = spLocation;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.ti16 = ti16;
    this.ti2 = ti2;
    this.tvCashBank = tvCashBank;
    this.tvCashBank2 = tvCashBank2;
    this.tvDebitCredit = tvDebitCredit;
    this.tvLocation = tvLocation;
    this.txtAmount = txtAmount;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtVoucherNumber = txtVoucherNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout parameters, and attaching happens separately. If
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_cash_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashOperationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // db1Root comes from casting the root rather than from an id. A root that is not a
      // LinearLayout therefore throws ClassCastException here, before any child id is checked.
      LinearLayout db1Root = (LinearLayout) rootView;

      // Lookups run in field order and stop at the first miss. For example, if both spCashBank and
      // txtDate were absent, only spCashBank's id would be reported.
      id = R.id.spCashBank;
      Spinner spCashBank = ViewBindings.findChildViewById(rootView, id);
      if (spCashBank == null) {
        break missingId;
      }

      id = R.id.spCashBank2;
      Spinner spCashBank2 = ViewBindings.findChildViewById(rootView, id);
      if (spCashBank2 == null) {
        break missingId;
      }

      id = R.id.spDebitCredit;
      Spinner spDebitCredit = ViewBindings.findChildViewById(rootView, id);
      if (spDebitCredit == null) {
        break missingId;
      }

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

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

      id = R.id.ti16;
      TextInputLayout ti16 = ViewBindings.findChildViewById(rootView, id);
      if (ti16 == null) {
        break missingId;
      }

      id = R.id.ti2;
      TextInputLayout ti2 = ViewBindings.findChildViewById(rootView, id);
      if (ti2 == null) {
        break missingId;
      }

      id = R.id.tvCashBank;
      TextView tvCashBank = ViewBindings.findChildViewById(rootView, id);
      if (tvCashBank == null) {
        break missingId;
      }

      id = R.id.tvCashBank2;
      TextView tvCashBank2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCashBank2 == null) {
        break missingId;
      }

      id = R.id.tvDebitCredit;
      TextView tvDebitCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvDebitCredit == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      EditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      EditText txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtVoucherNumber;
      EditText txtVoucherNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtVoucherNumber == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root object goes in twice,
      // once as rootView and once as db1Root.
      return new ActivityCashOperationsBinding((LinearLayout) rootView, db1Root, spCashBank,
          spCashBank2, spDebitCredit, spLocation, ti0, ti1, ti16, ti2, tvCashBank, tvCashBank2,
          tvDebitCredit, tvLocation, txtAmount, txtDate, txtDesc, txtVoucherNumber);
    }
    // id still holds the value assigned just before the break. getResourceName turns that number
    // into the full package:type/entry name for the message, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException that carries the name. A layout that drops or
    // renames one of these ids therefore fails on the first bind, not later on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
