/*
 * Binds a row layout made of one RelativeLayout root and nine TextViews, and exposes each view as
 * a final field. Callers get an instance in one of two ways: from inflate, which builds the view
 * tree from R.layout.stockbalancerow and passes it to bind, or by calling bind on a view that
 * already exists. bind checks every id in turn and calls the private constructor only after all of
 * them are found, so no field of a returned object is ever null.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class StockbalancerowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The TextView fields are public and final, so callers reach the row's views without a second
   * lookup, and the views held cannot be swapped after binding.
   */
  @NonNull
  public final TextView balance1;

  @NonNull
  public final TextView balance2;

  @NonNull
  public final TextView bulkbal;

  @NonNull
  public final TextView codes;

  @NonNull
  public final TextView colours;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView five;

  @NonNull
  public final TextView reordlev;

  @NonNull
  public final TextView sizes;

  private StockbalancerowBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance1,
      @NonNull TextView balance2, @NonNull TextView bulkbal, @NonNull TextView codes,
      @NonNull TextView colours, @NonNull TextView desc, @NonNull TextView five,
      @NonNull TextView reordlev, @NonNull TextView sizes) {
    this.rootView = rootView;
    this.balance1 = balance1;
    this.balance2 = balance2;
    this.bulkbal = bulkbal;
    this.codes = codes;
    this.colours = colours;
    this.desc = desc;
    this.five = five;
    this.reordlev = reordlev;
    this.sizes = sizes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockbalancerowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's layout params against, so
    // the root carries none until it is added somewhere. attachToParent is false, so the missing
    // parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockbalancerowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params; attaching
    // is left to the next step. If attachToParent is true and parent is null, addView is called on
    // null and throws a NullPointerException.
    View root = inflater.inflate(R.layout.stockbalancerow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockbalancerowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order written, and the first null leaves the block with id still naming
    // that view. For example, if both codes and desc are absent, the search stops at codes, and
    // codes is the name reported.
    missingId: {
      id = R.id.balance1;
      TextView balance1 = ViewBindings.findChildViewById(rootView, id);
      if (balance1 == null) {
        break missingId;
      }

      id = R.id.balance2;
      TextView balance2 = ViewBindings.findChildViewById(rootView, id);
      if (balance2 == null) {
        break missingId;
      }

      id = R.id.bulkbal;
      TextView bulkbal = ViewBindings.findChildViewById(rootView, id);
      if (bulkbal == null) {
        break missingId;
      }

      id = R.id.codes;
      TextView codes = ViewBindings.findChildViewById(rootView, id);
      if (codes == null) {
        break missingId;
      }

      id = R.id.colours;
      TextView colours = ViewBindings.findChildViewById(rootView, id);
      if (colours == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.five;
      TextView five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.reordlev;
      TextView reordlev = ViewBindings.findChildViewById(rootView, id);
      if (reordlev == null) {
        break missingId;
      }

      id = R.id.sizes;
      TextView sizes = ViewBindings.findChildViewById(rootView, id);
      if (sizes == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here, even after all nine views were found.
      return new StockbalancerowBinding((RelativeLayout) rootView, balance1, balance2, bulkbal,
          codes, colours, desc, five, reordlev, sizes);
    }
    // This line is reached only through a break, so id is the first missing view; getResourceName
    // turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
