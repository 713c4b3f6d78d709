/*
 * Binds a row layout whose RelativeLayout root holds seven TextViews, and gives callers typed
 * fields in place of repeated lookups. inflate builds the tree from R.layout.stocksearchrow and
 * hands it to bind. bind resolves all seven ids before calling the private constructor, so every
 * field of a returned object is non-null.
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

public final class StocksearchrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The fields are in alphabetical order of their names, not numeric order, and bind checks them
   * in that same order.
   */
  @NonNull
  public final TextView five;

  @NonNull
  public final TextView four;

  @NonNull
  public final TextView one;

  @NonNull
  public final TextView seven;

  @NonNull
  public final TextView six;

  @NonNull
  public final TextView three;

  @NonNull
  public final TextView two;

  private StocksearchrowBinding(@NonNull RelativeLayout rootView, @NonNull TextView five,
      @NonNull TextView four, @NonNull TextView one, @NonNull TextView seven, @NonNull TextView six,
      @NonNull TextView three, @NonNull TextView two) {
    this.rootView = rootView;
    this.five = five;
    this.four = four;
    this.one = one;
    this.seven = seven;
    this.six = six;
    this.three = three;
    this.two = two;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StocksearchrowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived for the root, so it has none until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StocksearchrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView is called on null and throws a
    // NullPointerException; if it is false, placement is left to the caller.
    View root = inflater.inflate(R.layout.stocksearchrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StocksearchrowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups stop at the first null. If four and six are both missing, four is reached first, so
    // its name is the one reported.
    missingId: {
      id = R.id.five;
      TextView five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.four;
      TextView four = ViewBindings.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      id = R.id.one;
      TextView one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.seven;
      TextView seven = ViewBindings.findChildViewById(rootView, id);
      if (seven == null) {
        break missingId;
      }

      id = R.id.six;
      TextView six = ViewBindings.findChildViewById(rootView, id);
      if (six == null) {
        break missingId;
      }

      id = R.id.three;
      TextView three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      TextView two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws a ClassCastException here, even after all seven
      // lookups have passed.
      return new StocksearchrowBinding((RelativeLayout) rootView, five, four, one, seven, six,
          three, two);
    }
    // Only a break reaches this line, so id still holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
