/*
 * Binds the eleven child views of the activity_price_edit layout to public final fields under a
 * ScrollView root: four TextInputLayouts, four EditTexts, two TextViews and one Button. Both
 * inflate overloads end in bind. Bind checks ids in declaration order and calls the private
 * constructor only when all are present, so each field is non-null for as long as the binding
 * lives. A missing view raises a NullPointerException whose message names the view's resource.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityPriceEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button3;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextInputLayout ti10;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextInputLayout ti4;

  @NonNull
  public final TextView tvItDesc;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final EditText txtAltPrice;

  @NonNull
  public final EditText txtAltPrice2;

  @NonNull
  public final EditText txtPrice1;

  @NonNull
  public final EditText txtPrice2;

  /**
   * Private, so instances exist only through bind, after every lookup has returned a view. The
   * arguments are stored unchanged.
   */
  private ActivityPriceEditBinding(@NonNull ScrollView rootView, @NonNull Button button3,
      @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti10, @NonNull TextInputLayout ti3,
      @NonNull TextInputLayout ti4, @NonNull TextView tvItDesc, @NonNull TextView tvSupplier,
      @NonNull EditText txtAltPrice, @NonNull EditText txtAltPrice2, @NonNull EditText txtPrice1,
      @NonNull EditText txtPrice2) {
    this.rootView = rootView;
    this.button3 = button3;
    this.ti1 = ti1;
    this.ti10 = ti10;
    this.ti3 = ti3;
    this.ti4 = ti4;
    this.tvItDesc = tvItDesc;
    this.tvSupplier = tvSupplier;
    this.txtAltPrice = txtAltPrice;
    this.txtAltPrice2 = txtAltPrice2;
    this.txtPrice1 = txtPrice1;
    this.txtPrice2 = txtPrice2;
  }

  /**
   * Returns the ScrollView given at construction, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated ScrollView rather than the parent. parent must
    // be non-null if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_price_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriceEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break skips the return and falls to the error code below, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      // Lookups follow field declaration order, which puts ti10 between ti1 and ti3. That order
      // only decides which missing id is reported first.
      id = R.id.ti10;
      TextInputLayout ti10 = ViewBindings.findChildViewById(rootView, id);
      if (ti10 == null) {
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

      id = R.id.tvItDesc;
      TextView tvItDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItDesc == null) {
        break missingId;
      }

      id = R.id.tvSupplier;
      TextView tvSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplier == null) {
        break missingId;
      }

      id = R.id.txtAltPrice;
      EditText txtAltPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAltPrice == null) {
        break missingId;
      }

      id = R.id.txtAltPrice2;
      EditText txtAltPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAltPrice2 == null) {
        break missingId;
      }

      id = R.id.txtPrice1;
      EditText txtPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice1 == null) {
        break missingId;
      }

      id = R.id.txtPrice2;
      EditText txtPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice2 == null) {
        break missingId;
      }

      // Runs once all eleven lookups succeed. The cast throws ClassCastException if the root is
      // not a ScrollView.
      return new ActivityPriceEditBinding((ScrollView) rootView, button3, ti1, ti10, ti3, ti4,
          tvItDesc, tvSupplier, txtAltPrice, txtAltPrice2, txtPrice1, txtPrice2);
    }
    // Example: if txtPrice1 is absent, the nine lookups before it pass, id holds R.id.txtPrice1,
    // and its resource name in package:type/entry form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a mismatched layout fails here at bind time rather than on later
    // field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
