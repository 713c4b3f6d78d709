/*
 * Binds the sales_report_header layout: inflate turns it into views, optionally attaches them to a
 * parent, and hands the root to bind, which resolves the two image buttons and the text view by
 * id. bind either returns a binding holding all three views plus the root TableLayout or throws,
 * naming the first id it could not find.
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

public final class SalesReportHeaderBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageButton imgPrint;

  @NonNull
  public final ImageButton imgView;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so the only way to get an instance is bind, which supplies views it has already
   * found.
   */
  private SalesReportHeaderBinding(@NonNull TableLayout rootView,
      @NonNull ImageButton imgPrint, @NonNull ImageButton imgView, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.imgPrint = imgPrint;
    this.imgView = imgView;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the inflater build the root's layout
    // params from the parent without adding it yet.
    View root = inflater.inflate(R.layout.sales_report_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgPrint;
      ImageButton imgPrint = ViewBindings.findChildViewById(rootView, id);
      if (imgPrint == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageButton imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a TableLayout; any other root type fails here
      // with ClassCastException.
      return new SalesReportHeaderBinding((TableLayout) rootView, imgPrint, imgView, tvTotal);
    }
    // getResourceName yields a name of the form package:id/entry, for example ending in id/imgView
    // when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
