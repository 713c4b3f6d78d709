/*
 * Binds the activity_customer_balances_rpt layout: a RelativeLayout root holding a ListView
 * listView1 and an EditText txtDesc. inflate builds the tree and hands it to bind, which looks up
 * listView1 and then txtDesc. It throws on the first one that is absent and otherwise returns an
 * instance with both fields set.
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

public final class ActivityCustomerBalancesRptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final EditText txtDesc;

  private ActivityCustomerBalancesRptBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityCustomerBalancesRptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerBalancesRptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching happens below. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_balances_rpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerBalancesRptBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      // txtDesc is checked second, so when both views are missing the message names listView1.
      id = R.id.txtDesc;
      EditText txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; another root type throws ClassCastException after
      // both children were found.
      return new ActivityCustomerBalancesRptBinding((RelativeLayout) rootView, listView1, txtDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
