/*
 * Binds the fifteen child views of the activity_payment_mode_split layout, among them a Spinner,
 * an EditText and two Buttons, to public final fields under a ScrollView root. The inflate
 * overloads only create the view tree. All checking happens in bind, which looks up each id in
 * declaration order and calls the private constructor once every view is found. Any missing id
 * ends binding with a NullPointerException that names it, so a bound instance never holds a null
 * field.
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

import com.pos.compuclick.pdaflex.R;

public final class ActivityPaymentModeSplitBinding implements ViewBinding {
  /**
   * Top view of the inflated tree. It is kept private so that only getRoot exposes it, and it has
   * the type bind casts to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout L1;

  @NonNull
  public final LinearLayout L3;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Spinner spPaymentMode;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final EditText txtPaymentAmount;

  /**
   * Private so that bind, after its null checks, is the only caller. It assigns its arguments
   * unchanged and performs no validation.
   */
  private ActivityPaymentModeSplitBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L1,
      @NonNull LinearLayout L3, @NonNull Button button2, @NonNull Button button3,
      @NonNull Spinner spPaymentMode, @NonNull Space space2, @NonNull Space space3,
      @NonNull Space space4, @NonNull Space space5, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tvAnalysis, @NonNull TextView tvTotalAmount,
      @NonNull EditText txtPaymentAmount) {
    this.rootView = rootView;
    this.L1 = L1;
    this.L3 = L3;
    this.button2 = button2;
    this.button3 = button3;
    this.spPaymentMode = spPaymentMode;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAnalysis = tvAnalysis;
    this.tvTotalAmount = tvTotalAmount;
    this.txtPaymentAmount = txtPaymentAmount;
  }

  /**
   * Hands back the same ScrollView instance on every call, typed narrowly so callers avoid a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. The caller must place the returned
   * root, for example as activity content.
   */
  @NonNull
  public static ActivityPaymentModeSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced by addView
   * otherwise.
   */
  @NonNull
  public static ActivityPaymentModeSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_payment_mode_split, parent, false);
    if (attachToParent) {
      // Manual attachment comes after inflation so that root, not parent, is what bind receives.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided it is this layout. The order of lookups
   * decides which missing view is reported when several are absent.
   */
  @NonNull
  public static ActivityPaymentModeSplitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break jumps straight to the error code below, with id set to the id that was just
    // looked up.
    missingId: {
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

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.spPaymentMode;
      Spinner spPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (spPaymentMode == null) {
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

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.txtPaymentAmount;
      EditText txtPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentAmount == null) {
        break missingId;
      }

      // Runs only when all fifteen views exist. The ScrollView cast throws ClassCastException for
      // any other root type.
      return new ActivityPaymentModeSplitBinding((ScrollView) rootView, L1, L3, button2, button3,
          spPaymentMode, space2, space3, space4, space5, tv1, tv2, tv3, tvAnalysis, tvTotalAmount,
          txtPaymentAmount);
    }
    // Example: if tvAnalysis is missing, the twelve lookups before it succeed, id holds
    // R.id.tvAnalysis, and its package:type/entry resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout that lacks a view fails at bind instead of returning a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
