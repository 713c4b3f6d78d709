/*
 * Wraps the search screen's layout: inflate builds the view tree from activity_search_sales_items
 * and passes its root to bind. bind finds the list, the stock label and the search box beneath
 * that root and keeps them in final fields. Callers then use getRoot as the screen content and use
 * the fields directly, with no further lookups.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivitySearchSalesItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lstItems;

  @NonNull
  public final TextView tvNewStock;

  @NonNull
  public final EditText txtSearch;

  /**
   * Private: bind is the only caller, and it calls this only after all three lookups succeed.
   */
  private ActivitySearchSalesItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lstItems, @NonNull TextView tvNewStock, @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.lstItems = lstItems;
    this.tvNewStock = tvNewStock;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchSalesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSalesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_sales_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSalesItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, and the first null breaks out. For example, if tvNewStock is
    // absent, lstItems is found, the break leaves id at R.id.tvNewStock, txtSearch is never
    // searched, and the message names tvNewStock.
    missingId: {
      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      id = R.id.tvNewStock;
      TextView tvNewStock = ViewBindings.findChildViewById(rootView, id);
      if (tvNewStock == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new ActivitySearchSalesItemsBinding((RelativeLayout) rootView, lstItems, tvNewStock,
          txtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
