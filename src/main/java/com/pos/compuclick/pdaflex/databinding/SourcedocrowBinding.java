/*
 * Binds the sourcedocrow layout, a RelativeLayout row that holds five nested layouts and seven
 * text views. Both inflate overloads end in bind, which checks those twelve ids one after another
 * and builds the binding only when every one is found. The first absent id is turned into its
 * resource name and thrown in a NullPointerException. The binding keeps the views in final fields
 * and returns the row root from getRoot.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class SourcedocrowBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns the same RelativeLayout that
   * bind cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout L0;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final RelativeLayout R0;

  @NonNull
  public final RelativeLayout R1;

  @NonNull
  public final RelativeLayout R2;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView itemdetails;

  @NonNull
  public final TextView paymode;

  @NonNull
  public final TextView totalamt;

  @NonNull
  public final TextView tsource;

  @NonNull
  public final TextView userid;

  @NonNull
  public final TextView voucherno;

  /**
   * Called only from bind; the arguments arrive in the same order in which bind found them.
   */
  private SourcedocrowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout L0,
      @NonNull LinearLayout L1, @NonNull RelativeLayout R0, @NonNull RelativeLayout R1,
      @NonNull RelativeLayout R2, @NonNull TextView dates, @NonNull TextView itemdetails,
      @NonNull TextView paymode, @NonNull TextView totalamt, @NonNull TextView tsource,
      @NonNull TextView userid, @NonNull TextView voucherno) {
    this.rootView = rootView;
    this.L0 = L0;
    this.L1 = L1;
    this.R0 = R0;
    this.R1 = R1;
    this.R2 = R2;
    this.dates = dates;
    this.itemdetails = itemdetails;
    this.paymode = paymode;
    this.totalamt = totalamt;
    this.tsource = tsource;
    this.userid = userid;
    this.voucherno = voucherno;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourcedocrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the row comes back detached
    // and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourcedocrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds to the parent only after inflation, so the value handed to bind is the row itself;
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sourcedocrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourcedocrowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the constructor call and lands on the error path with id still set. For
    // example, a layout lacking userid passes the first ten checks, breaks at the eleventh, and
    // voucherno is not searched.
    missingId: {
      id = R.id.L0;
      LinearLayout L0 = ViewBindings.findChildViewById(rootView, id);
      if (L0 == null) {
        break missingId;
      }

      id = R.id.L1;
      LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
      if (L1 == null) {
        break missingId;
      }

      id = R.id.R0;
      RelativeLayout R0 = ViewBindings.findChildViewById(rootView, id);
      if (R0 == null) {
        break missingId;
      }

      id = R.id.R1;
      RelativeLayout R1 = ViewBindings.findChildViewById(rootView, id);
      if (R1 == null) {
        break missingId;
      }

      id = R.id.R2;
      RelativeLayout R2 = ViewBindings.findChildViewById(rootView, id);
      if (R2 == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.itemdetails;
      TextView itemdetails = ViewBindings.findChildViewById(rootView, id);
      if (itemdetails == null) {
        break missingId;
      }

      id = R.id.paymode;
      TextView paymode = ViewBindings.findChildViewById(rootView, id);
      if (paymode == null) {
        break missingId;
      }

      id = R.id.totalamt;
      TextView totalamt = ViewBindings.findChildViewById(rootView, id);
      if (totalamt == null) {
        break missingId;
      }

      id = R.id.tsource;
      TextView tsource = ViewBindings.findChildViewById(rootView, id);
      if (tsource == null) {
        break missingId;
      }

      id = R.id.userid;
      TextView userid = ViewBindings.findChildViewById(rootView, id);
      if (userid == null) {
        break missingId;
      }

      id = R.id.voucherno;
      TextView voucherno = ViewBindings.findChildViewById(rootView, id);
      if (voucherno == null) {
        break missingId;
      }

      // The cast needs the row's top element to be a RelativeLayout; another type raises
      // ClassCastException.
      return new SourcedocrowBinding((RelativeLayout) rootView, L0, L1, R0, R1, R2, dates,
          itemdetails, paymode, totalamt, tsource, userid, voucherno);
    }
    // getResourceName maps the int to a readable name such as package:id/userid for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
