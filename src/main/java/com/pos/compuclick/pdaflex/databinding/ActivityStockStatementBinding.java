/*
 * Binds the activity_stock_statement layout to one typed field: a ListView inside a RelativeLayout
 * root. inflate creates the root and bind fills the field, throwing if the list is missing.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityStockStatementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView1;

  private ActivityStockStatementBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView1) {
    this.rootView = rootView;
    this.listView1 = listView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stock_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockStatementBinding bind(@NonNull View rootView) {
    // With a single required view there is nothing to carry across lookups, so the missing-view
    // error is raised directly inside the null check instead of through a labeled block.
    int id = R.id.listView1;
    ListView listView1 = ViewBindings.findChildViewById(rootView, id);
    if (listView1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a RelativeLayout; any other root class fails here even when
    // the list was found.
    return new ActivityStockStatementBinding((RelativeLayout) rootView, listView1);
  }
}
