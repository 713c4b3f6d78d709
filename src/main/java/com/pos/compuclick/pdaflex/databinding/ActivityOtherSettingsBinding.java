/*
 * Holds typed references to the views of the activity_other_settings layout, so callers need no
 * per-view lookups. Instances come only from bind, and both inflate overloads end there. Inflate
 * builds the view tree, and bind walks a fixed list of eighteen ids and hands every found view to
 * the private constructor. Because construction is reached only after every lookup succeeds, each
 * public field is non-null for the life of the object. A missing view, or a root that is not a
 * ScrollView, stops binding with an exception instead of returning a partly filled object.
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

public final class ActivityOtherSettingsBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and exposed through getRoot. It is the same
   * object that was passed to bind, cast to ScrollView there.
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
  public final Spinner spBarcodeSource;

  @NonNull
  public final Spinner spSellBelowCost;

  @NonNull
  public final Spinner spServer;

  @NonNull
  public final Spinner spShowClientID;

  @NonNull
  public final Spinner spSumRptFormat;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space12;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextInputLayout ti4;

  @NonNull
  public final TextView tvBarcodeSource;

  @NonNull
  public final TextView tvSellBelowCost;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvShowClientID;

  @NonNull
  public final TextView tvSumRptFormat;

  @NonNull
  public final EditText txtNotMoreThan;

  /**
   * Private, so bind is the only way to get an instance, and that is what guarantees the non-null
   * fields. It stores its arguments as given and checks nothing itself.
   */
  private ActivityOtherSettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull Button button4, @NonNull LinearLayout db1Root, @NonNull Spinner spBarcodeSource,
      @NonNull Spinner spSellBelowCost, @NonNull Spinner spServer, @NonNull Spinner spShowClientID,
      @NonNull Spinner spSumRptFormat, @NonNull Space space1, @NonNull Space space12,
      @NonNull TextView textView1, @NonNull TextInputLayout ti4, @NonNull TextView tvBarcodeSource,
      @NonNull TextView tvSellBelowCost, @NonNull TextView tvServer, @NonNull TextView tvShowClientID,
      @NonNull TextView tvSumRptFormat, @NonNull EditText txtNotMoreThan) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.button4 = button4;
    this.db1Root = db1Root;
    this.spBarcodeSource = spBarcodeSource;
    this.spSellBelowCost = spSellBelowCost;
    this.spServer = spServer;
    this.spShowClientID = spShowClientID;
    this.spSumRptFormat = spSumRptFormat;
    this.space1 = space1;
    this.space12 = space12;
    this.textView1 = textView1;
    this.ti4 = ti4;
    this.tvBarcodeSource = tvBarcodeSource;
    this.tvSellBelowCost = tvSellBelowCost;
    this.tvServer = tvServer;
    this.tvShowClientID = tvShowClientID;
    this.tvSumRptFormat = tvSumRptFormat;
    this.txtNotMoreThan = txtNotMoreThan;
  }

  /**
   * Returns the root stored at construction, typed as ScrollView so callers can use ScrollView
   * methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Has no parent, so the root gets no layout params from a parent and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityOtherSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is then called on it.
   * When parent is given but not attached, it still supplies the root's layout params.
   */
  @NonNull
  public static ActivityOtherSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because LayoutInflater would otherwise return the parent
    // rather than the inflated root, and bind needs the ScrollView itself.
    View root = inflater.inflate(R.layout.activity_other_settings, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the inflated view while still
      // honouring attachToParent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated activity_other_settings tree, not only one from inflate. Lookups
   * run in field declaration order, and the first missing id ends the search.
   */
  @NonNull
  public static ActivityOtherSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: every break skips the return and lands on the error code below, with id still
    // holding the failing lookup.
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

      id = R.id.spBarcodeSource;
      Spinner spBarcodeSource = ViewBindings.findChildViewById(rootView, id);
      if (spBarcodeSource == null) {
        break missingId;
      }

      id = R.id.spSellBelowCost;
      Spinner spSellBelowCost = ViewBindings.findChildViewById(rootView, id);
      if (spSellBelowCost == null) {
        break missingId;
      }

      id = R.id.spServer;
      Spinner spServer = ViewBindings.findChildViewById(rootView, id);
      if (spServer == null) {
        break missingId;
      }

      id = R.id.spShowClientID;
      Spinner spShowClientID = ViewBindings.findChildViewById(rootView, id);
      if (spShowClientID == null) {
        break missingId;
      }

      id = R.id.spSumRptFormat;
      Spinner spSumRptFormat = ViewBindings.findChildViewById(rootView, id);
      if (spSumRptFormat == null) {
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

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.ti4;
      TextInputLayout ti4 = ViewBindings.findChildViewById(rootView, id);
      if (ti4 == null) {
        break missingId;
      }

      id = R.id.tvBarcodeSource;
      TextView tvBarcodeSource = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeSource == null) {
        break missingId;
      }

      id = R.id.tvSellBelowCost;
      TextView tvSellBelowCost = ViewBindings.findChildViewById(rootView, id);
      if (tvSellBelowCost == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tvShowClientID;
      TextView tvShowClientID = ViewBindings.findChildViewById(rootView, id);
      if (tvShowClientID == null) {
        break missingId;
      }

      id = R.id.tvSumRptFormat;
      TextView tvSumRptFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvSumRptFormat == null) {
        break missingId;
      }

      id = R.id.txtNotMoreThan;
      EditText txtNotMoreThan = ViewBindings.findChildViewById(rootView, id);
      if (txtNotMoreThan == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups found their views. The cast throws
      // ClassCastException if the given root is not a ScrollView, even when every child was found.
      return new ActivityOtherSettingsBinding((ScrollView) rootView, btnSave, button4, db1Root,
          spBarcodeSource, spSellBelowCost, spServer, spShowClientID, spSumRptFormat, space1,
          space12, textView1, ti4, tvBarcodeSource, tvSellBelowCost, tvServer, tvShowClientID,
          tvSumRptFormat, txtNotMoreThan);
    }
    // Example: if spServer is absent, the five lookups before it succeed, id holds R.id.spServer,
    // and that view's full resource name, in package:type/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a mismatched layout fails at bind
    // time instead of at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
