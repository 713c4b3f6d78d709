/*
 * Binds the views of the activity_barcode_mgt layout to typed fields: a nested layout, an add
 * button, a list, and a text input layout with its edit field. inflate builds the layout and
 * passes its root to bind. bind finds five views by id and throws, naming the first one that is
 * missing, or returns a binding with all of them. db1Root is the root LinearLayout itself and is
 * taken straight from rootView.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityBarcodeMgtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout L5;

  @NonNull
  public final Button btnAddBarcode;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView lstItems;

  @NonNull
  public final TextInputLayout ti18;

  @NonNull
  public final EditText txtBarcode;

  /**
   * The constructor is private, so instances come only from bind, after each view has been
   * checked.
   */
  private ActivityBarcodeMgtBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout L5,
      @NonNull Button btnAddBarcode, @NonNull LinearLayout db1Root, @NonNull ListView lstItems,
      @NonNull TextInputLayout ti18, @NonNull EditText txtBarcode) {
    this.rootView = rootView;
    this.L5 = L5;
    this.btnAddBarcode = btnAddBarcode;
    this.db1Root = db1Root;
    this.lstItems = lstItems;
    this.ti18 = ti18;
    this.txtBarcode = txtBarcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeMgtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeMgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand after inflation, so bind always gets the layout root;
    // asking for attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_barcode_mgt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeMgtBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Each lookup stores its id before the check, so a break leaves the id of the missing view
    // ready for the error message.
    missingId: {
      id = R.id.L5;
      // L5 is a nested LinearLayout found by id and is a separate view from the root.
      LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
      if (L5 == null) {
        break missingId;
      }

      id = R.id.btnAddBarcode;
      Button btnAddBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBarcode == null) {
        break missingId;
      }

      // The root carries this id, so it is cast rather than looked up; a root of another type
      // throws ClassCastException.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      id = R.id.ti18;
      TextInputLayout ti18 = ViewBindings.findChildViewById(rootView, id);
      if (ti18 == null) {
        break missingId;
      }

      id = R.id.txtBarcode;
      EditText txtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcode == null) {
        break missingId;
      }

      return new ActivityBarcodeMgtBinding((LinearLayout) rootView, L5, btnAddBarcode, db1Root,
          lstItems, ti18, txtBarcode);
    }
    // Builds the message from the resource name of the last recorded id, such as
    // "<package>:id/txtBarcode" when the barcode field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
