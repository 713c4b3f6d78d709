/*
 * Binds the activity_customers layout, a scrolling form of spinners, labels and text inputs, to
 * one holder of public final fields. inflate expands the layout and passes its root to bind. bind
 * looks up every required child in a fixed order and stops at the first that is absent, throwing
 * with that id's resource name. When all are found it passes them to the private constructor in
 * one call. Callers then read or change the views through the fields, and reach the ScrollView
 * root through getRoot.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityCustomersBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView so getRoot returns that type instead of plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout L5;

  /**
   * spCategory, spEnableCustomerIncentives, spLocation and spSetCreditLimit are the four Spinner
   * children; bind requires each one, so dropping any of them from the layout makes bind throw.
   */
  @NonNull
  public final Spinner spCategory;

  @NonNull
  public final Spinner spEnableCustomerIncentives;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spSetCreditLimit;

  /**
   * ti1 through ti18 are ten TextInputLayout fields whose numbers skip values; adding or removing
   * one means changing the field, the constructor parameter, the lookup in bind and the
   * constructor call together.
   */
  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti10;

  @NonNull
  public final TextInputLayout ti18;

  @NonNull
  public final TextInputLayout ti2;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextInputLayout ti4;

  @NonNull
  public final TextInputLayout ti5;

  @NonNull
  public final TextInputLayout ti6;

  @NonNull
  public final TextInputLayout ti7;

  @NonNull
  public final TextInputLayout ti8;

  /**
   * The five TextView fields are all required by bind, like every other child here.
   */
  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvEnableCustomerIncentives;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLoyalty;

  @NonNull
  public final TextView tvSetCreditLimit;

  /**
   * The ten EditText fields are view references, not values; text has to be read from them with
   * getText when needed.
   */
  @NonNull
  public final EditText txtCreditLimit;

  @NonNull
  public final EditText txtCustomerCode;

  @NonNull
  public final EditText txtCustomerName;

  @NonNull
  public final EditText txtEmail1;

  @NonNull
  public final EditText txtEmail2;

  @NonNull
  public final EditText txtHomeaddr;

  @NonNull
  public final EditText txtLoyalty;

  @NonNull
  public final EditText txtOfficeaddr;

  @NonNull
  public final EditText txtPhone1;

  @NonNull
  public final EditText txtPhone2;

  /**
   * Only bind calls this, so every argument has already been checked non-null. Many parameters
   * share a type, so two swapped EditText or TextInputLayout arguments would still compile yet
   * fill the wrong fields; keep this order matched to the call in bind.
   */
  private ActivityCustomersBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L5,
      @NonNull Spinner spCategory, @NonNull Spinner spEnableCustomerIncentives,
      @NonNull Spinner spLocation, @NonNull Spinner spSetCreditLimit, @NonNull TextInputLayout ti1,
      @NonNull TextInputLayout ti10, @NonNull TextInputLayout ti18, @NonNull TextInputLayout ti2,
      @NonNull TextInputLayout ti3, @NonNull TextInputLayout ti4, @NonNull TextInputLayout ti5,
      @NonNull TextInputLayout ti6, @NonNull TextInputLayout ti7, @NonNull TextInputLayout ti8,
      @NonNull TextView tvCategory, @NonNull TextView tvEnableCustomerIncentives,
      @NonNull TextView tvLocation, @NonNull TextView tvLoyalty, @NonNull TextView tvSetCreditLimit,
      @NonNull EditText txtCreditLimit, @NonNull EditText txtCustomerCode,
      @NonNull EditText txtCustomerName, @NonNull EditText txtEmail1, @NonNull EditText txtEmail2,
      @NonNull EditText txtHomeaddr, @NonNull EditText txtLoyalty, @NonNull EditText txtOfficeaddr,
      @NonNull EditText txtPhone1, @NonNull EditText txtPhone2) {
    this.rootView = rootView;
    this.L5 = L5;
    this.spCategory = spCategory;
    this.spEnableCustomerIncentives = spEnableCustomerIncentives;
    this.spLocation = spLocation;
    this.spSetCreditLimit = spSetCreditLimit;
    this.ti1 = ti1;
    this.ti10 = ti10;
    this.ti18 = ti18;
    this.ti2 = ti2;
    this.ti3 = ti3;
    this.ti4 = ti4;
    this.ti5 = ti5;
    this.ti6 = ti6;
    this.ti7 = ti7;
    this.ti8 = ti8;
    this.tvCategory = tvCategory;
    this.tvEnableCustomerIncentives = tvEnableCustomerIncentives;
    this.tvLocation = tvLocation;
    this.tvLoyalty = tvLoyalty;
    this.tvSetCreditLimit = tvSetCreditLimit;
    this.txtCreditLimit = txtCreditLimit;
    this.txtCustomerCode = txtCustomerCode;
    this.txtCustomerName = txtCustomerName;
    this.txtEmail1 = txtEmail1;
    this.txtEmail2 = txtEmail2;
    this.txtHomeaddr = txtHomeaddr;
    this.txtLoyalty = txtLoyalty;
    this.txtOfficeaddr = txtOfficeaddr;
    this.txtPhone1 = txtPhone1;
    this.txtPhone2 = txtPhone2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView held in rootView, the same object passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the form's own root while parent supplies layout params; true
    // would make inflate return parent, and the ScrollView cast in bind would fail.
    View root = inflater.inflate(R.layout.activity_customers, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view whose tree holds all required ids can be passed, but the root itself must be a
   * ScrollView for the final cast.
   */
  @NonNull
  public static ActivityCustomersBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first one that returns null ends the search, so
      // only that one id is reported.
      id = R.id.L5;
      LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
      if (L5 == null) {
        break missingId;
      }

      id = R.id.spCategory;
      Spinner spCategory = ViewBindings.findChildViewById(rootView, id);
      if (spCategory == null) {
        break missingId;
      }

      id = R.id.spEnableCustomerIncentives;
      Spinner spEnableCustomerIncentives = ViewBindings.findChildViewById(rootView, id);
      if (spEnableCustomerIncentives == null) {
        break missingId;
      }

      id = R.id.spLocation;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.spSetCreditLimit;
      Spinner spSetCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (spSetCreditLimit == null) {
        break missingId;
      }

      // The TextInputLayout ids are checked as ti1, ti10, ti18, then ti2 to ti8; if both ti3 and
      // ti18 were missing, the message would name ti18 because it is checked first.
      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.ti10;
      TextInputLayout ti10 = ViewBindings.findChildViewById(rootView, id);
      if (ti10 == null) {
        break missingId;
      }

      id = R.id.ti18;
      TextInputLayout ti18 = ViewBindings.findChildViewById(rootView, id);
      if (ti18 == null) {
        break missingId;
      }

      id = R.id.ti2;
      TextInputLayout ti2 = ViewBindings.findChildViewById(rootView, id);
      if (ti2 == null) {
        break missingId;
      }

      id = R.id.ti3;
      TextInputLayout ti3 = ViewBindings.findChildViewById(rootView, id);
      if (ti3 == null) {
        break missingId;
      }

      id = R.id.ti4;
      TextInputLayout ti4 = ViewBindings.findChildViewById(rootView, id);
      if (ti4 == null) {
        break missingId;
      }

      id = R.id.ti5;
      TextInputLayout ti5 = ViewBindings.findChildViewById(rootView, id);
      if (ti5 == null) {
        break missingId;
      }

      id = R.id.ti6;
      TextInputLayout ti6 = ViewBindings.findChildViewById(rootView, id);
      if (ti6 == null) {
        break missingId;
      }

      id = R.id.ti7;
      TextInputLayout ti7 = ViewBindings.findChildViewById(rootView, id);
      if (ti7 == null) {
        break missingId;
      }

      id = R.id.ti8;
      TextInputLayout ti8 = ViewBindings.findChildViewById(rootView, id);
      if (ti8 == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvEnableCustomerIncentives;
      TextView tvEnableCustomerIncentives = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableCustomerIncentives == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLoyalty;
      TextView tvLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (tvLoyalty == null) {
        break missingId;
      }

      id = R.id.tvSetCreditLimit;
      TextView tvSetCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCreditLimit == null) {
        break missingId;
      }

      // If both txtEmail1 and txtPhone2 were missing, the error names txtEmail1, since its check
      // comes earlier.
      id = R.id.txtCreditLimit;
      EditText txtCreditLimit = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditLimit == null) {
        break missingId;
      }

      id = R.id.txtCustomerCode;
      EditText txtCustomerCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerCode == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      EditText txtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerName == null) {
        break missingId;
      }

      id = R.id.txtEmail1;
      EditText txtEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail1 == null) {
        break missingId;
      }

      id = R.id.txtEmail2;
      EditText txtEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail2 == null) {
        break missingId;
      }

      id = R.id.txtHomeaddr;
      EditText txtHomeaddr = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeaddr == null) {
        break missingId;
      }

      id = R.id.txtLoyalty;
      EditText txtLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (txtLoyalty == null) {
        break missingId;
      }

      id = R.id.txtOfficeaddr;
      EditText txtOfficeaddr = ViewBindings.findChildViewById(rootView, id);
      if (txtOfficeaddr == null) {
        break missingId;
      }

      id = R.id.txtPhone1;
      EditText txtPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone1 == null) {
        break missingId;
      }

      id = R.id.txtPhone2;
      EditText txtPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone2 == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the root is cast to ScrollView here
      // and throws ClassCastException if it is another type.
      return new ActivityCustomersBinding((ScrollView) rootView, L5, spCategory,
          spEnableCustomerIncentives, spLocation, spSetCreditLimit, ti1, ti10, ti18, ti2, ti3, ti4,
          ti5, ti6, ti7, ti8, tvCategory, tvEnableCustomerIncentives, tvLocation, tvLoyalty,
          tvSetCreditLimit, txtCreditLimit, txtCustomerCode, txtCustomerName, txtEmail1, txtEmail2,
          txtHomeaddr, txtLoyalty, txtOfficeaddr, txtPhone1, txtPhone2);
    }
    // id holds whichever lookup failed; a missing spLocation, for example, gives a message ending
    // in id/spLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
