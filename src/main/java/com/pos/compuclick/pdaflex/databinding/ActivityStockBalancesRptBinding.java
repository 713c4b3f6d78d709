/*
 * Binds the activity_stock_balances_rpt layout to typed fields: a RelativeLayout root holding a
 * ListView and an EditText. The inflate overloads create the root and pass it to bind. bind checks
 * listView1 first and then txtDesc, and throws with the first missing id.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityStockBalancesRptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final EditText txtDesc;

  private ActivityStockBalancesRptBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView1, @NonNull EditText txtDesc) {
    this.rootView = rootView;
    this.listView1 = listView1;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockBalancesRptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBalancesRptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent gives the inflated root matching layout parameters without attaching
    // it. Attachment is done only by the addView call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_stock_balances_rpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockBalancesRptBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing.
    int id;
    missingId: {
      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      EditText txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      // Both children were found at this point, so the only remaining requirement is that the root
      // is a RelativeLayout for this cast.
      return new ActivityStockBalancesRptBinding((RelativeLayout) rootView, listView1, txtDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
