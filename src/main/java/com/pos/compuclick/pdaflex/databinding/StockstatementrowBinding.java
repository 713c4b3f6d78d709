/*
 * Binds a statement row layout: a RelativeLayout root holding a nested RelativeLayout R1 and six
 * TextViews, each exposed as a final field. inflate builds the tree from
 * R.layout.stockstatementrow and calls bind. bind resolves the seven ids in a fixed order and
 * calls the private constructor only then, so callers never receive a binding with a null field.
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

public final class StockstatementrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * R1 is a layout found inside the root and is a separate object from rootView. Both are
   * RelativeLayouts, but getRoot returns only the outer one.
   */
  @NonNull
  public final RelativeLayout R1;

  @NonNull
  public final TextView balances;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView drcr;

  @NonNull
  public final TextView emptytranssource;

  @NonNull
  public final TextView tsource;

  @NonNull
  public final TextView voucherno;

  private StockstatementrowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout R1,
      @NonNull TextView balances, @NonNull TextView dates, @NonNull TextView drcr,
      @NonNull TextView emptytranssource, @NonNull TextView tsource,
      @NonNull TextView voucherno) {
    this.rootView = rootView;
    this.R1 = R1;
    this.balances = balances;
    this.dates = dates;
    this.drcr = drcr;
    this.emptytranssource = emptytranssource;
    this.tsource = tsource;
    this.voucherno = voucherno;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockstatementrowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and attachToParent is
    // false, so nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockstatementrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the view is added in the next step. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.stockstatementrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockstatementrowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // R1 is checked first. If it is absent, the error names R1 even when some of the TextViews are
    // missing too, because the first null ends the search.
    missingId: {
      id = R.id.R1;
      RelativeLayout R1 = ViewBindings.findChildViewById(rootView, id);
      if (R1 == null) {
        break missingId;
      }

      id = R.id.balances;
      TextView balances = ViewBindings.findChildViewById(rootView, id);
      if (balances == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.drcr;
      TextView drcr = ViewBindings.findChildViewById(rootView, id);
      if (drcr == null) {
        break missingId;
      }

      id = R.id.emptytranssource;
      TextView emptytranssource = ViewBindings.findChildViewById(rootView, id);
      if (emptytranssource == null) {
        break missingId;
      }

      id = R.id.tsource;
      TextView tsource = ViewBindings.findChildViewById(rootView, id);
      if (tsource == null) {
        break missingId;
      }

      id = R.id.voucherno;
      TextView voucherno = ViewBindings.findChildViewById(rootView, id);
      if (voucherno == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a RelativeLayout,
      // even though all seven lookups succeeded.
      return new StockstatementrowBinding((RelativeLayout) rootView, R1, balances, dates, drcr,
          emptytranssource, tsource, voucherno);
    }
    // Reached only by a break, so id names the first missing view, and getResourceName turns it
    // into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
