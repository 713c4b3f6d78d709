/*
 * Holds typed references to the views of the activity_receipts layout, so callers use fields
 * instead of looking each view up. inflate builds the view tree from that layout and passes it to
 * bind, which can also be called on an existing tree. bind takes db1Root straight from the root
 * and then looks up 17 descendant ids in a fixed order. Once all 17 resolve it returns a binding
 * whose fields are all non-null. Otherwise it throws a NullPointerException naming the first
 * missing id. The root must be a LinearLayout.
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

public final class ActivityReceiptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than by lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spCustomer;

  @NonNull
  public final Spinner spDebitCredit;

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
  public final TextInputLayout ti2;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvDebitCredit;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLookupCust;

  @NonNull
  public final TextView tvRceivingMode;

  @NonNull
  public final EditText txtAmount;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtDesc;

  @NonNull
  public final EditText txtVoucherNumber;

  /**
   * Private, so instances come only from bind after every argument has passed its null check; the
   * fields are final and stay tied to one view tree.
   */
  private ActivityReceiptsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout db1Root,
      @NonNull Spinner spCustomer, @NonNull Spinner spDebitCredit, @NonNull Spinner spLocation,
      @NonNull Spinner spPayMode, @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1,
      @NonNull TextInputLayout ti16, @NonNull TextInputLayout ti2, @NonNull TextView tvCustomer,
      @NonNull TextView tvDebitCredit, @NonNull TextView tvLocation,
      @NonNull TextView tvLookupCust, @NonNull TextView tvRceivingMode, @NonNull EditText txtAmount,
      @NonNull EditText txtDate, @NonNull EditText txtDesc, @NonNull EditText txtVoucherNumber) {
    this.rootView = rootView;
    this.db1Root = db1Root;
    this.spCustomer = spCustomer;
    this.spDebitCredit = spDebitCredit;
    this.spLocation = spLocation;
    this.spPayMode = spPayMode;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.ti16 = ti16;
    this.ti2 = ti2;
    this.tvCustomer = tvCustomer;
    this.tvDebitCredit = tvDebitCredit;
    this.tvLocation = tvLocation;
    this.tvLookupCust = tvLookupCust;
    this.tvRceivingMode = tvRceivingMode;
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

  /**
   * Passes no parent, so the inflater has no container from which to build the root's layout
   * params, and nothing is attached.
   */
  @NonNull
  public static ActivityReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the root to parent only when asked, so
   * getRoot is the inflated LinearLayout, not the parent. A non-null parent still supplies layout
   * params for the root. When attachToParent is true, parent must not be null, because addView is
   * called on it.
   */
  @NonNull
  public static ActivityReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The root doubles as db1Root, so no lookup or null check applies to it. If the root is not
      // a LinearLayout, this cast throws ClassCastException before any id is tried.
      LinearLayout db1Root = (LinearLayout) rootView;

      // From here lookups run in field order, and id always holds the one last tried, so the first
      // absent view decides the message. For example, if spCustomer and spDebitCredit resolve but
      // spLocation does not, id is R.id.spLocation at the break.
      id = R.id.spCustomer;
      Spinner spCustomer = ViewBindings.findChildViewById(rootView, id);
      if (spCustomer == null) {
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

      // ti16 is checked before ti2, so if both are absent the message names ti16.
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

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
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

      id = R.id.tvLookupCust;
      TextView tvLookupCust = ViewBindings.findChildViewById(rootView, id);
      if (tvLookupCust == null) {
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

      id = R.id.txtVoucherNumber;
      EditText txtVoucherNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtVoucherNumber == null) {
        break missingId;
      }

      // rootView and db1Root are passed the same object, so getRoot and db1Root return one view.
      return new ActivityReceiptsBinding((LinearLayout) rootView, db1Root, spCustomer, spDebitCredit,
          spLocation, spPayMode, ti0, ti1, ti16, ti2, tvCustomer, tvDebitCredit, tvLocation,
          tvLookupCust, tvRceivingMode, txtAmount, txtDate, txtDesc, txtVoucherNumber);
    }
    // getResourceName returns the package:id/name form, so the message names the missing entry,
    // such as tvLookupCust, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
