/*
 * Binds the sales_payment_bar layout to typed fields: inflate builds the view tree from the layout
 * and may add it to a parent, then passes its root to bind, which finds two buttons and a text
 * view by id. A binding is built only after every lookup succeeds, so its fields are never null,
 * and getRoot returns the top TableLayout that callers place on screen.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class SalesPaymentBarBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final Button btnSales;

  @NonNull
  public final Button btnSales2332;

  @NonNull
  public final TextView tvAppName;

  private SalesPaymentBarBinding(@NonNull TableLayout rootView, @NonNull Button btnSales,
      @NonNull Button btnSales2332, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.btnSales = btnSales;
    this.btnSales2332 = btnSales2332;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesPaymentBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to take layout params from, and the returned
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesPaymentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards means bind always receives
    // the layout's own root; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.sales_payment_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesPaymentBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search lets a break report the first missing view: without
    // btnSales2332 the block exits at the second check, and tvAppName is never searched.
    missingId: {
      id = R.id.btnSales;
      Button btnSales = ViewBindings.findChildViewById(rootView, id);
      if (btnSales == null) {
        break missingId;
      }

      id = R.id.btnSales2332;
      Button btnSales2332 = ViewBindings.findChildViewById(rootView, id);
      if (btnSales2332 == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new SalesPaymentBarBinding((TableLayout) rootView, btnSales, btnSales2332, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
