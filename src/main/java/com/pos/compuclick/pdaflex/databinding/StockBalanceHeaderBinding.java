/*
 * Binds the stock_balance_header layout: inflate builds it from the layout and may attach it to a
 * parent, and bind finds the image button and the text view by id. A binding is returned only when
 * both are present; otherwise bind throws a NullPointerException naming the missing id.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class StockBalanceHeaderBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageButton imgPrint;

  @NonNull
  public final TextView tvTotal;

  private StockBalanceHeaderBinding(@NonNull TableLayout rootView, @NonNull ImageButton imgPrint,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.imgPrint = imgPrint;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only when asked, so bind always sees this layout's
    // root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.stock_balance_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockBalanceHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only two lookups, the error message names imgPrint when it is absent, or tvTotal when
    // only the text view is missing.
    missingId: {
      id = R.id.imgPrint;
      ImageButton imgPrint = ViewBindings.findChildViewById(rootView, id);
      if (imgPrint == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new StockBalanceHeaderBinding((TableLayout) rootView, imgPrint, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
