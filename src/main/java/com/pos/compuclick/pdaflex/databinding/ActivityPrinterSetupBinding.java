/*
 * Holds typed references to the views of the activity_printer_setup layout, so callers use fields
 * instead of looking each view up. inflate builds the view tree from that layout and hands it to
 * bind. bind can also be called directly on an existing tree. bind looks up 26 ids in a fixed
 * order and returns a binding only when all of them resolve; otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a ScrollView, which bind
 * casts it to, and getRoot returns it with that type.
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

public final class ActivityPrinterSetupBinding implements ViewBinding {
  /**
   * The view bind received, kept private and exposed only through getRoot; the public fields all
   * sit below it in the tree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Spinner spNoOfPrints;

  @NonNull
  public final Spinner spNoOfReceptPrints;

  @NonNull
  public final Spinner spPrintOnSave;

  @NonNull
  public final Spinner spPrinterType;

  @NonNull
  public final Spinner spRecFormat;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti2;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextView tvNoOfPrints;

  @NonNull
  public final TextView tvNoOfReceptPrints;

  @NonNull
  public final TextView tvOtherPrices;

  @NonNull
  public final TextView tvPrintOnSave;

  @NonNull
  public final TextView tvPrinterType;

  @NonNull
  public final TextView tvRecFormat;

  @NonNull
  public final EditText txtAddress;

  @NonNull
  public final EditText txtPhone;

  @NonNull
  public final EditText txtPrinterName;

  @NonNull
  public final EditText txtRecFooter;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check;
   * because the fields are final, each binding stays tied to one view tree.
   */
  private ActivityPrinterSetupBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L1,
      @NonNull Button btnSave, @NonNull Button button4, @NonNull LinearLayout db1Root,
      @NonNull Spinner spNoOfPrints, @NonNull Spinner spNoOfReceptPrints,
      @NonNull Spinner spPrintOnSave, @NonNull Spinner spPrinterType, @NonNull Spinner spRecFormat,
      @NonNull Space space1, @NonNull Space space2, @NonNull TextView textView1,
      @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti2,
      @NonNull TextInputLayout ti3, @NonNull TextView tvNoOfPrints,
      @NonNull TextView tvNoOfReceptPrints, @NonNull TextView tvOtherPrices,
      @NonNull TextView tvPrintOnSave, @NonNull TextView tvPrinterType, @NonNull TextView tvRecFormat,
      @NonNull EditText txtAddress, @NonNull EditText txtPhone, @NonNull EditText txtPrinterName,
      @NonNull EditText txtRecFooter) {
    this.rootView = rootView;
    this.L1 = L1;
    this.btnSave = btnSave;
    this.button4 = button4;
    this.db1Root = db1Root;
    this.spNoOfPrints = spNoOfPrints;
    this.spNoOfReceptPrints = spNoOfReceptPrints;
    this.spPrintOnSave = spPrintOnSave;
    this.spPrinterType = spPrinterType;
    this.spRecFormat = spRecFormat;
    this.space1 = space1;
    this.space2 = space2;
    this.textView1 = textView1;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.ti2 = ti2;
    this.ti3 = ti3;
    this.tvNoOfPrints = tvNoOfPrints;
    this.tvNoOfReceptPrints = tvNoOfReceptPrints;
    this.tvOtherPrices = tvOtherPrices;
    this.tvPrintOnSave = tvPrintOnSave;
    this.tvPrinterType = tvPrinterType;
    this.tvRecFormat = tvRecFormat;
    this.txtAddress = txtAddress;
    this.txtPhone = txtPhone;
    this.txtPrinterName = txtPrinterName;
    this.txtRecFooter = txtRecFooter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container from which to build the root's layout
   * params. The result is not attached anywhere until the caller adds getRoot to a hierarchy.
   */
  @NonNull
  public static ActivityPrinterSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the root to parent only when asked. The
   * returned binding's root is therefore the inflated ScrollView, not the parent. A non-null
   * parent still supplies layout params for the root. When attachToParent is true, parent must not
   * be null, because addView is called on it.
   */
  @NonNull
  public static ActivityPrinterSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_printer_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterSetupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups run in field order, and id always holds the id last tried, so the first absent view
    // decides the message. For example, if L1, btnSave and button4 resolve but db1_root does not,
    // id is R.id.db1_root at the break, and none of the spinners or text fields are looked up.
    missingId: {
      id = R.id.L1;
      LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
      if (L1 == null) {
        break missingId;
      }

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

      // Here db1Root is a descendant found by R.id.db1_root, so it is a separate view from the
      // ScrollView root and can be missing like any other.
      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.spNoOfPrints;
      Spinner spNoOfPrints = ViewBindings.findChildViewById(rootView, id);
      if (spNoOfPrints == null) {
        break missingId;
      }

      id = R.id.spNoOfReceptPrints;
      Spinner spNoOfReceptPrints = ViewBindings.findChildViewById(rootView, id);
      if (spNoOfReceptPrints == null) {
        break missingId;
      }

      id = R.id.spPrintOnSave;
      Spinner spPrintOnSave = ViewBindings.findChildViewById(rootView, id);
      if (spPrintOnSave == null) {
        break missingId;
      }

      id = R.id.spPrinterType;
      Spinner spPrinterType = ViewBindings.findChildViewById(rootView, id);
      if (spPrinterType == null) {
        break missingId;
      }

      id = R.id.spRecFormat;
      Spinner spRecFormat = ViewBindings.findChildViewById(rootView, id);
      if (spRecFormat == null) {
        break missingId;
      }

      // The Space views are required just like the inputs, so removing either from the layout
      // makes bind throw.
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

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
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

      id = R.id.tvNoOfPrints;
      TextView tvNoOfPrints = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfPrints == null) {
        break missingId;
      }

      id = R.id.tvNoOfReceptPrints;
      TextView tvNoOfReceptPrints = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfReceptPrints == null) {
        break missingId;
      }

      id = R.id.tvOtherPrices;
      TextView tvOtherPrices = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPrices == null) {
        break missingId;
      }

      id = R.id.tvPrintOnSave;
      TextView tvPrintOnSave = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintOnSave == null) {
        break missingId;
      }

      id = R.id.tvPrinterType;
      TextView tvPrinterType = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterType == null) {
        break missingId;
      }

      id = R.id.tvRecFormat;
      TextView tvRecFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvRecFormat == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      EditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      EditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPrinterName;
      EditText txtPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterName == null) {
        break missingId;
      }

      id = R.id.txtRecFooter;
      EditText txtRecFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtRecFooter == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast assumes the layout's root is a
      // ScrollView and throws ClassCastException if it is not.
      return new ActivityPrinterSetupBinding((ScrollView) rootView, L1, btnSave, button4, db1Root,
          spNoOfPrints, spNoOfReceptPrints, spPrintOnSave, spPrinterType, spRecFormat, space1,
          space2, textView1, ti0, ti1, ti2, ti3, tvNoOfPrints, tvNoOfReceptPrints, tvOtherPrices,
          tvPrintOnSave, tvPrinterType, tvRecFormat, txtAddress, txtPhone, txtPrinterName,
          txtRecFooter);
    }
    // getResourceName gives the package:id/name form, so the message shows which entry, for
    // example db1_root, was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
