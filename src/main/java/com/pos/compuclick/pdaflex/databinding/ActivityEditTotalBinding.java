/*
 * Exposes typed references to the views of the activity_edit_total layout, whose root is a
 * ScrollView. The inflate overloads build the tree and pass it to bind, and bind can also wrap a
 * tree inflated elsewhere. bind resolves 24 required children by id in a fixed order and throws on
 * the first absent one. The private constructor is reached only from bind, so each instance holds
 * final references to a single, fully resolved view tree.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityEditTotalBinding implements ViewBinding {
  /**
   * Receives the view given to bind, cast to ScrollView, and is returned unchanged by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final LinearLayout L3;

  @NonNull
  public final LinearLayout L5;

  @NonNull
  public final Button button3;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final TextInputLayout ti18;

  @NonNull
  public final TextInputLayout ti19;

  @NonNull
  public final TextInputLayout ti3;

  @NonNull
  public final TextInputLayout ti4;

  @NonNull
  public final TextInputLayout ti7;

  @NonNull
  public final TextInputLayout ti8;

  @NonNull
  public final TextView tvLessDiscount;

  @NonNull
  public final TextView tvNetSalesValue;

  @NonNull
  public final TextView tvTotalItems;

  @NonNull
  public final EditText txtDiscount;

  @NonNull
  public final EditText txtDiscountPer;

  @NonNull
  public final EditText txtExtraCharge;

  @NonNull
  public final EditText txtExtraChargePer;

  @NonNull
  public final EditText txtVAT;

  @NonNull
  public final EditText txtVATPer;

  /**
   * Only bind calls this constructor, after null-checking every view, so no field here can end up
   * holding null.
   */
  private ActivityEditTotalBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L1,
      @NonNull LinearLayout L3, @NonNull LinearLayout L5, @NonNull Button button3,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space space5, @NonNull TextInputLayout ti18, @NonNull TextInputLayout ti19,
      @NonNull TextInputLayout ti3, @NonNull TextInputLayout ti4, @NonNull TextInputLayout ti7,
      @NonNull TextInputLayout ti8, @NonNull TextView tvLessDiscount,
      @NonNull TextView tvNetSalesValue, @NonNull TextView tvTotalItems,
      @NonNull EditText txtDiscount, @NonNull EditText txtDiscountPer,
      @NonNull EditText txtExtraCharge, @NonNull EditText txtExtraChargePer,
      @NonNull EditText txtVAT, @NonNull EditText txtVATPer) {
    this.rootView = rootView;
    this.L1 = L1;
    this.L3 = L3;
    this.L5 = L5;
    this.button3 = button3;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.ti18 = ti18;
    this.ti19 = ti19;
    this.ti3 = ti3;
    this.ti4 = ti4;
    this.ti7 = ti7;
    this.ti8 = ti8;
    this.tvLessDiscount = tvLessDiscount;
    this.tvNetSalesValue = tvNetSalesValue;
    this.tvTotalItems = tvTotalItems;
    this.txtDiscount = txtDiscount;
    this.txtDiscountPer = txtDiscountPer;
    this.txtExtraCharge = txtExtraCharge;
    this.txtExtraChargePer = txtExtraChargePer;
    this.txtVAT = txtVAT;
    this.txtVATPer = txtVATPer;
  }

  /**
   * Returns the concrete ScrollView type so callers need no cast on the root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds the layout without a parent, so the root is detached and gets no parent layout params.
   */
  @NonNull
  public static ActivityEditTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflation paths end in bind, so a layout missing any required id fails at creation time.
   */
  @NonNull
  public static ActivityEditTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is passed to LayoutInflater as false because attaching there would make it
    // return the parent, not the inflated root that bind must receive; the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_edit_total, parent, false);
    // Attachment happens through addView after inflation, which requires a non-null parent
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child below rootView and returns a binding only when all of them exist.
   * For example, if every view up to txtVAT is present but txtVATPer is not, id holds the id of
   * txtVATPer when the block is left, and that is the name reported.
   */
  @NonNull
  public static ActivityEditTotalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Leaving this labeled block by break bypasses the return, so reaching the code after it means
    // some lookup returned null.
    missingId: {
      // id is updated before each lookup so that, whichever lookup fails, the error path sees the
      // id that just failed.
      id = R.id.L1;
      LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
      if (L1 == null) {
        break missingId;
      }

      id = R.id.L3;
      LinearLayout L3 = ViewBindings.findChildViewById(rootView, id);
      if (L3 == null) {
        break missingId;
      }

      id = R.id.L5;
      LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
      if (L5 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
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

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      // The ti lookups run in the order 18, 19, 3, 4, 7, 8, not numerically; this order decides
      // which id is reported when several are absent.
      id = R.id.ti18;
      TextInputLayout ti18 = ViewBindings.findChildViewById(rootView, id);
      if (ti18 == null) {
        break missingId;
      }

      id = R.id.ti19;
      TextInputLayout ti19 = ViewBindings.findChildViewById(rootView, id);
      if (ti19 == null) {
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

      id = R.id.tvLessDiscount;
      TextView tvLessDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvLessDiscount == null) {
        break missingId;
      }

      id = R.id.tvNetSalesValue;
      TextView tvNetSalesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNetSalesValue == null) {
        break missingId;
      }

      id = R.id.tvTotalItems;
      TextView tvTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItems == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      EditText txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtDiscountPer;
      EditText txtDiscountPer = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPer == null) {
        break missingId;
      }

      id = R.id.txtExtraCharge;
      EditText txtExtraCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraCharge == null) {
        break missingId;
      }

      id = R.id.txtExtraChargePer;
      EditText txtExtraChargePer = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraChargePer == null) {
        break missingId;
      }

      id = R.id.txtVAT;
      EditText txtVAT = ViewBindings.findChildViewById(rootView, id);
      if (txtVAT == null) {
        break missingId;
      }

      id = R.id.txtVATPer;
      EditText txtVATPer = ViewBindings.findChildViewById(rootView, id);
      if (txtVATPer == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ScrollView; any other root type raises
      // a ClassCastException at this point.
      return new ActivityEditTotalBinding((ScrollView) rootView, L1, L3, L5, button3, space1,
          space2, space3, space4, space5, ti18, ti19, ti3, ti4, ti7, ti8, tvLessDiscount,
          tvNetSalesValue, tvTotalItems, txtDiscount, txtDiscountPer, txtExtraCharge,
          txtExtraChargePer, txtVAT, txtVATPer);
    }
    // Converts the failing id to its package:id/name resource name, so a missing txtDiscount
    // produces the fixed prefix followed by a name ending in id/txtDiscount.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure; the exception carries the name of the first missing view
    // only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
