/*
 * Exposes typed references to the views of the activity_default_sales_settings layout, whose root
 * is a ScrollView. Either inflate overload builds the view tree and hands it to bind; bind can
 * also be called on a tree inflated elsewhere. bind looks up every required child by id and stops
 * at the first one it cannot find. Only bind calls the private constructor, so the fields of an
 * instance point at one checked view tree and cannot be reassigned afterwards.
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

public final class ActivityDefaultSalesSettingsBinding implements ViewBinding {
  /**
   * Set from the exact view passed to bind after a ScrollView cast, so getRoot hands back that
   * same object rather than a copy or a wrapper.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spLockLoc;

  @NonNull
  public final Spinner spPayMode;

  @NonNull
  public final Spinner spRestrictCustomer;

  @NonNull
  public final Spinner spSalesLoc;

  @NonNull
  public final Spinner spSalesPriceGroup;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space12;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextInputLayout ti01;

  @NonNull
  public final TextInputLayout ti02;

  @NonNull
  public final TextView tvLockLoc;

  @NonNull
  public final TextView tvPayMode;

  @NonNull
  public final TextView tvRestrictCustomer;

  @NonNull
  public final TextView tvSalesLoc;

  @NonNull
  public final TextView tvSalesPriceGroup;

  @NonNull
  public final EditText txtCustomerAddress;

  @NonNull
  public final EditText txtCustomerName;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already passed a null check before it reaches a field.
   */
  private ActivityDefaultSalesSettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull Button button4, @NonNull LinearLayout db1Root, @NonNull Spinner spLockLoc,
      @NonNull Spinner spPayMode, @NonNull Spinner spRestrictCustomer, @NonNull Spinner spSalesLoc,
      @NonNull Spinner spSalesPriceGroup, @NonNull Space space1, @NonNull Space space12,
      @NonNull Space space2, @NonNull TextView textView1, @NonNull TextInputLayout ti01,
      @NonNull TextInputLayout ti02, @NonNull TextView tvLockLoc, @NonNull TextView tvPayMode,
      @NonNull TextView tvRestrictCustomer, @NonNull TextView tvSalesLoc,
      @NonNull TextView tvSalesPriceGroup, @NonNull EditText txtCustomerAddress,
      @NonNull EditText txtCustomerName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.button4 = button4;
    this.db1Root = db1Root;
    this.spLockLoc = spLockLoc;
    this.spPayMode = spPayMode;
    this.spRestrictCustomer = spRestrictCustomer;
    this.spSalesLoc = spSalesLoc;
    this.spSalesPriceGroup = spSalesPriceGroup;
    this.space1 = space1;
    this.space12 = space12;
    this.space2 = space2;
    this.textView1 = textView1;
    this.ti01 = ti01;
    this.ti02 = ti02;
    this.tvLockLoc = tvLockLoc;
    this.tvPayMode = tvPayMode;
    this.tvRestrictCustomer = tvRestrictCustomer;
    this.tvSalesLoc = tvSalesLoc;
    this.tvSalesPriceGroup = tvSalesPriceGroup;
    this.txtCustomerAddress = txtCustomerAddress;
    this.txtCustomerName = txtCustomerName;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root receives no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityDefaultSalesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it, so a missing view shows up as an exception here rather
   * than as a null field later.
   */
  @NonNull
  public static ActivityDefaultSalesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A literal false is passed even when attaching, because LayoutInflater returns the parent
    // instead of the inflated root when asked to attach, and bind needs the root itself; the
    // parent is still used to build layout params.
    View root = inflater.inflate(R.layout.activity_default_sales_settings, parent, false);
    // Attaching is done by hand after inflation, so attachToParent set to true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 21 required children in a fixed order and builds the binding only if every lookup
   * succeeds. The order decides which view is reported when several are absent, because the first
   * null ends the search.
   */
  @NonNull
  public static ActivityDefaultSalesSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return, so the error code below runs only after
    // a failed lookup.
    missingId: {
      // Each lookup first stores its id, which lets the error path name the view that failed; a
      // lookup added without this assignment would report the id of the previous one.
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

      // The lookup goes by the layout's id, which is written with an underscore here, not by the
      // camel-cased field name.
      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.spLockLoc;
      Spinner spLockLoc = ViewBindings.findChildViewById(rootView, id);
      if (spLockLoc == null) {
        break missingId;
      }

      id = R.id.spPayMode;
      Spinner spPayMode = ViewBindings.findChildViewById(rootView, id);
      if (spPayMode == null) {
        break missingId;
      }

      id = R.id.spRestrictCustomer;
      Spinner spRestrictCustomer = ViewBindings.findChildViewById(rootView, id);
      if (spRestrictCustomer == null) {
        break missingId;
      }

      id = R.id.spSalesLoc;
      Spinner spSalesLoc = ViewBindings.findChildViewById(rootView, id);
      if (spSalesLoc == null) {
        break missingId;
      }

      id = R.id.spSalesPriceGroup;
      Spinner spSalesPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (spSalesPriceGroup == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space12;
      Space space12 = ViewBindings.findChildViewById(rootView, id);
      if (space12 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.ti01;
      TextInputLayout ti01 = ViewBindings.findChildViewById(rootView, id);
      if (ti01 == null) {
        break missingId;
      }

      id = R.id.ti02;
      TextInputLayout ti02 = ViewBindings.findChildViewById(rootView, id);
      if (ti02 == null) {
        break missingId;
      }

      id = R.id.tvLockLoc;
      TextView tvLockLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvLockLoc == null) {
        break missingId;
      }

      id = R.id.tvPayMode;
      TextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.tvRestrictCustomer;
      TextView tvRestrictCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictCustomer == null) {
        break missingId;
      }

      id = R.id.tvSalesLoc;
      TextView tvSalesLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesLoc == null) {
        break missingId;
      }

      id = R.id.tvSalesPriceGroup;
      TextView tvSalesPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesPriceGroup == null) {
        break missingId;
      }

      id = R.id.txtCustomerAddress;
      EditText txtCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerAddress == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      EditText txtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerName == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; a tree with another root type
      // would fail here with a ClassCastException even after all children were found.
      return new ActivityDefaultSalesSettingsBinding((ScrollView) rootView, btnSave, button4,
          db1Root, spLockLoc, spPayMode, spRestrictCustomer, spSalesLoc, spSalesPriceGroup, space1,
          space12, space2, textView1, ti01, ti02, tvLockLoc, tvPayMode, tvRestrictCustomer,
          tvSalesLoc, tvSalesPriceGroup, txtCustomerAddress, txtCustomerName);
    }
    // getResourceName returns the full package:id/name form, so if btnSave is absent the message
    // is the fixed prefix followed by a name ending in id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives no partially filled binding; the first missing view aborts the whole
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
