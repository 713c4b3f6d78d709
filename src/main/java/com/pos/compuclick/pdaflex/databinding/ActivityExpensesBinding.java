/*
 * Wraps a view hierarchy inflated from R.layout.activity_expenses in an object whose final fields
 * point straight at its spinners, text input layouts, labels and edit texts, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind; bind can also be called directly with an existing root. bind resolves each required id in
 * a fixed order and passes the results to the private constructor, or throws if any view is
 * absent, so no partly filled binding is ever returned. Nothing changes after construction.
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

public final class ActivityExpensesBinding implements ViewBinding {
  /**
   * The top-level view that getRoot returns; bind stores the same object in db1Root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so db1Root and getRoot()
   * are the same object for every instance.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spExpenseAccount;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spPayMode;

  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti16;

  @NonNull
  public final TextInputLayout ti17;

  @NonNull
  public final TextInputLayout ti2;

  @NonNull
  public final TextView tvExpenseAccount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRceivingMode;

  @NonNull
  public final EditText txtAmount;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtDesc;

  @NonNull
  public final EditText txtPayee;

  @NonNull
  public final EditText txtVoucherNumber;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor just stores them.
   */
  private ActivityExpensesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout db1Root,
      @NonNull Spinner spExpenseAccount, @NonNull Spinner spLocation, @NonNull Spinner spPayMode,
      @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti16,
      @NonNull TextInputLayout ti17, @NonNull TextInputLayout ti2,
      @NonNull TextView tvExpenseAccount, @NonNull TextView tvLocation,
      @NonNull TextView tvRceivingMode, @NonNull EditText txtAmount, @NonNull EditText txtDate,
      @NonNull EditText txtDesc, @NonNull EditText txtPayee, @NonNull EditText txtVoucherNumber) {
    this.rootView = rootView;
    this.db1Root = db1Root;
    this.spExpenseAccount = spExpenseAccount;
    this.spLocation = spLocation;
    this.spPayMode = spPayMode;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.ti16 = ti16;
    this.ti17 = ti17;
    this.ti2 = ti2;
    this.tvExpenseAccount = tvExpenseAccount;
    this.tvLocation = tvLocation;
    this.tvRceivingMode = tvRceivingMode;
    this.txtAmount = txtAmount;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtPayee = txtPayee;
    this.txtVoucherNumber = txtVoucherNumber;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout; it is the exact view that was passed to
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root in XML are not applied until
   * the caller attaches the view somewhere.
   */
  @NonNull
  public static ActivityExpensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets layout params suited to it; attaching is
   * a separate addView step. When attachToParent is true, parent must be non-null, or
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityExpensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that inflate returns the layout's own root rather than
    // the parent, which is the view bind needs to search.
    View root = inflater.inflate(R.layout.activity_expenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first required id missing from the hierarchy aborts with a
   * NullPointerException naming it, so a layout edited without these ids breaks here rather than
   * at first use of a field.
   */
  @NonNull
  public static ActivityExpensesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step assigns id before searching, so when a null result breaks out of the block, id
    // still holds the missing view's id for the message below.
    missingId: {
      // Throws ClassCastException if rootView is not a LinearLayout; this happens before any id is
      // checked.
      LinearLayout db1Root = (LinearLayout) rootView;

      // Lookups run in field order and stop at the first failure: if both spExpenseAccount and
      // txtPayee were missing, only spExpenseAccount would be reported.
      id = R.id.spExpenseAccount;
      Spinner spExpenseAccount = ViewBindings.findChildViewById(rootView, id);
      if (spExpenseAccount == null) {
        break missingId;
      }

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

      id = R.id.ti17;
      TextInputLayout ti17 = ViewBindings.findChildViewById(rootView, id);
      if (ti17 == null) {
        break missingId;
      }

      id = R.id.ti2;
      TextInputLayout ti2 = ViewBindings.findChildViewById(rootView, id);
      if (ti2 == null) {
        break missingId;
      }

      id = R.id.tvExpenseAccount;
      TextView tvExpenseAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseAccount == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvRceivingMode;
      TextView tvRceivingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvRceivingMode == null) {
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

      id = R.id.txtPayee;
      EditText txtPayee = ViewBindings.findChildViewById(rootView, id);
      if (txtPayee == null) {
        break missingId;
      }

      id = R.id.txtVoucherNumber;
      EditText txtVoucherNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtVoucherNumber == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; rootView is passed twice, once as
      // the root and once as db1Root.
      return new ActivityExpensesBinding((LinearLayout) rootView, db1Root, spExpenseAccount,
          spLocation, spPayMode, ti0, ti1, ti16, ti17, ti2, tvExpenseAccount, tvLocation,
          tvRceivingMode, txtAmount, txtDate, txtDesc, txtPayee, txtVoucherNumber);
    }
    // getResourceName returns the full "package:type/entry" form, so a missing txtAmount gives a
    // message ending in "id/txtAmount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
