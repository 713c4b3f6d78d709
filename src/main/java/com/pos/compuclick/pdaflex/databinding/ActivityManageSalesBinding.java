/*
 * Binds the activity_manage_sales layout, a ScrollView root over layouts, spinners, text views,
 * text inputs, a check box and a button, to twenty-five public final typed fields. inflate
 * inflates the layout without attaching it, optionally adds it to a parent, and passes the root to
 * bind. bind looks up every child by id in a fixed order, stops at the first one absent and
 * reports it in a NullPointerException, and otherwise passes all of them to the private
 * constructor in the order of its parameters. Adding a view to this binding needs a field, a
 * constructor parameter and a lookup step kept in step with each other.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityManageSalesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields are in ASCII order of their ids, with L5 before the lowercase names, and bind checks
   * them in that same order.
   */
  @NonNull
  public final LinearLayout L5;

  @NonNull
  public final Button button4;

  @NonNull
  public final CheckBox chkUse;

  /**
   * Here the db1_root id sits on a LinearLayout below the ScrollView root, so bind finds it with a
   * child lookup, unlike the sales items binding where db1Root is the root itself.
   */
  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spCustType;

  @NonNull
  public final Spinner spCustomer;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spSalesOrder;

  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextView tvCustType;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvEditTotal;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLookupCust;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final TextView tvPaymentModeName;

  /**
   * Declared as TextInputLayout, unlike the TextView fields whose names start the same way; bind's
   * lookup must use the same type or the assignment fails with ClassCastException.
   */
  @NonNull
  public final TextInputLayout tvSalesNumber;

  @NonNull
  public final TextView tvSalesOrder;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final EditText txtCustomer;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtDesc;

  @NonNull
  public final EditText txtReturnReason;

  @NonNull
  public final EditText txtSalesNumber;

  /**
   * Private, so bind is the only way to build an instance; bind's final call must match the
   * parameters position by position, and several neighbours share a type, such as the four
   * Spinners, so a swap would not be caught by the compiler.
   */
  private ActivityManageSalesBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L5,
      @NonNull Button button4, @NonNull CheckBox chkUse, @NonNull LinearLayout db1Root,
      @NonNull Spinner spCustType, @NonNull Spinner spCustomer, @NonNull Spinner spLocation,
      @NonNull Spinner spSalesOrder, @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1,
      @NonNull TextView tvCustType, @NonNull TextView tvCustomer, @NonNull TextView tvEditTotal,
      @NonNull TextView tvLocation, @NonNull TextView tvLookupCust, @NonNull TextView tvPaymentMode,
      @NonNull TextView tvPaymentModeName, @NonNull TextInputLayout tvSalesNumber,
      @NonNull TextView tvSalesOrder, @NonNull TextView tvTotal, @NonNull EditText txtCustomer,
      @NonNull EditText txtDate, @NonNull EditText txtDesc, @NonNull EditText txtReturnReason,
      @NonNull EditText txtSalesNumber) {
    this.rootView = rootView;
    this.L5 = L5;
    this.button4 = button4;
    this.chkUse = chkUse;
    this.db1Root = db1Root;
    this.spCustType = spCustType;
    this.spCustomer = spCustomer;
    this.spLocation = spLocation;
    this.spSalesOrder = spSalesOrder;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.tvCustType = tvCustType;
    this.tvCustomer = tvCustomer;
    this.tvEditTotal = tvEditTotal;
    this.tvLocation = tvLocation;
    this.tvLookupCust = tvLookupCust;
    this.tvPaymentMode = tvPaymentMode;
    this.tvPaymentModeName = tvPaymentModeName;
    this.tvSalesNumber = tvSalesNumber;
    this.tvSalesOrder = tvSalesOrder;
    this.tvTotal = tvTotal;
    this.txtCustomer = txtCustomer;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtReturnReason = txtReturnReason;
    this.txtSalesNumber = txtSalesNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag, so inflate returns the ScrollView itself
    // instead of the parent; the flag then attaches by hand, and a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_manage_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageSalesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the latest lookup, so the code after the block can name the view
    // that ended it; that code is reached only through break, since the block's last step returns.
    missingId: {
      id = R.id.L5;
      // findChildViewById searches the root's descendants but not the root, and a view of another
      // class under this id throws ClassCastException at the assignment.
      LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
      if (L5 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.chkUse;
      CheckBox chkUse = ViewBindings.findChildViewById(rootView, id);
      if (chkUse == null) {
        break missingId;
      }

      // The layout id is db1_root while the field is db1Root; the lookup uses the resource name
      // with the underscore.
      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.spCustType;
      Spinner spCustType = ViewBindings.findChildViewById(rootView, id);
      if (spCustType == null) {
        break missingId;
      }

      id = R.id.spCustomer;
      Spinner spCustomer = ViewBindings.findChildViewById(rootView, id);
      if (spCustomer == null) {
        break missingId;
      }

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.spSalesOrder;
      Spinner spSalesOrder = ViewBindings.findChildViewById(rootView, id);
      if (spSalesOrder == null) {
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

      id = R.id.tvCustType;
      TextView tvCustType = ViewBindings.findChildViewById(rootView, id);
      if (tvCustType == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvEditTotal;
      TextView tvEditTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTotal == null) {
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

      id = R.id.tvPaymentMode;
      TextView tvPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMode == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeName;
      TextView tvPaymentModeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeName == null) {
        break missingId;
      }

      id = R.id.tvSalesNumber;
      TextInputLayout tvSalesNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesNumber == null) {
        break missingId;
      }

      id = R.id.tvSalesOrder;
      TextView tvSalesOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesOrder == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.txtCustomer;
      EditText txtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomer == null) {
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

      id = R.id.txtReturnReason;
      EditText txtReturnReason = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnReason == null) {
        break missingId;
      }

      id = R.id.txtSalesNumber;
      EditText txtSalesNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSalesNumber == null) {
        break missingId;
      }

      // Arguments go in constructor order; the cast to ScrollView throws ClassCastException if the
      // root is another type, even after every child was found.
      return new ActivityManageSalesBinding((ScrollView) rootView, L5, button4, chkUse, db1Root,
          spCustType, spCustomer, spLocation, spSalesOrder, ti0, ti1, tvCustType, tvCustomer,
          tvEditTotal, tvLocation, tvLookupCust, tvPaymentMode, tvPaymentModeName, tvSalesNumber,
          tvSalesOrder, tvTotal, txtCustomer, txtDate, txtDesc, txtReturnReason, txtSalesNumber);
    }
    // Worked case: if L5 and button4 are present but chkUse is absent, id is R.id.chkUse here, the
    // exception names chkUse, and the remaining twenty-two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
