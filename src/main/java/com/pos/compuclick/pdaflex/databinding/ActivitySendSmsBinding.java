/*
 * Binds the SMS screen's layout: inflate builds activity_send_sms under a ScrollView root and
 * passes it to bind. bind looks up seventeen required views in a set order and stops at the first
 * missing one. When all are found, it builds a holder whose final fields give callers the button,
 * three spinners, five TextViews, two EditTexts, two TextInputLayouts, three spacers and one plain
 * View. bind is the only way to create an instance, and it builds one only after every lookup
 * succeeds.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivitySendSmsBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the root to ScrollView, so a layout with another root type
   * throws a ClassCastException when bind reaches its return.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Spinner spCustomer;

  @NonNull
  public final Spinner spLocation;

  @NonNull
  public final Spinner spSelectBy;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti10;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCaption1;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSelectBy;

  @NonNull
  public final EditText txtMessage;

  @NonNull
  public final EditText txtPhoneNumbers;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View viewCaption1;

  /**
   * Private: only bind calls it, after every lookup has returned non-null.
   */
  private ActivitySendSmsBinding(@NonNull ScrollView rootView, @NonNull Button btnSend,
      @NonNull Spinner spCustomer, @NonNull Spinner spLocation, @NonNull Spinner spSelectBy,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3,
      @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti10, @NonNull TextView tvBalance,
      @NonNull TextView tvCaption1, @NonNull TextView tvCustomer, @NonNull TextView tvLocation,
      @NonNull TextView tvSelectBy, @NonNull EditText txtMessage, @NonNull EditText txtPhoneNumbers,
      @NonNull View viewCaption1) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.spCustomer = spCustomer;
    this.spLocation = spLocation;
    this.spSelectBy = spSelectBy;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.ti1 = ti1;
    this.ti10 = ti10;
    this.tvBalance = tvBalance;
    this.tvCaption1 = tvCaption1;
    this.tvCustomer = tvCustomer;
    this.tvLocation = tvLocation;
    this.tvSelectBy = tvSelectBy;
    this.txtMessage = txtMessage;
    this.txtPhoneNumbers = txtPhoneNumbers;
    this.viewCaption1 = viewCaption1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, the view to pass to setContentView or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivitySendSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching is left to the step
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_send_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendSmsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup leaves this labeled block with break, skipping the return so control
    // falls through to the throw. With 17 lookups, a missing txtMessage means btnSend through
    // tvSelectBy were all found, and txtPhoneNumbers and viewCaption1 were never searched.
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      id = R.id.spSelectBy;
      Spinner spSelectBy = ViewBindings.findChildViewById(rootView, id);
      if (spSelectBy == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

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

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvCaption1;
      TextView tvCaption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption1 == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvSelectBy;
      TextView tvSelectBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBy == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      EditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumbers;
      EditText txtPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.viewCaption1;
      View viewCaption1 = ViewBindings.findChildViewById(rootView, id);
      if (viewCaption1 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Types repeat (three Spinners,
      // three Spaces, five TextViews), so a swap would still compile.
      return new ActivitySendSmsBinding((ScrollView) rootView, btnSend, spCustomer, spLocation,
          spSelectBy, space1, space2, space3, ti1, ti10, tvBalance, tvCaption1, tvCustomer,
          tvLocation, tvSelectBy, txtMessage, txtPhoneNumbers, viewCaption1);
    }
    // getResourceName gives the id's package:type/name text, e.g. ending in id/txtMessage. The
    // exception carries that text so the failing id can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
