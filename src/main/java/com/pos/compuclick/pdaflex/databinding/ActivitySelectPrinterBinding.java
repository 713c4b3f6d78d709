/*
 * Binds the printer-choice layout: inflate builds activity_select_printer, and bind checks for its
 * one list. It returns a holder whose db1Root is the root itself and whose lstItems is found
 * beneath that root.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivitySelectPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final ListView lstItems;

  private ActivitySelectPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout db1Root, @NonNull ListView lstItems) {
    this.rootView = rootView;
    this.db1Root = db1Root;
    this.lstItems = lstItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: there is no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation here never attaches; the parent only supplies layout params. attachToParent true
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_select_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPrinterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // db1Root is the root view cast, not looked up, so it and getRoot return the same
      // LinearLayout and it can never be the missing view.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.lstItems;
      ListView lstItems = ViewBindings.findChildViewById(rootView, id);
      if (lstItems == null) {
        break missingId;
      }

      return new ActivitySelectPrinterBinding((LinearLayout) rootView, db1Root, lstItems);
    }
    // Reached only when lstItems is not found; getResourceName turns the int id into
    // package:type/name text, e.g. ending in id/lstItems, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
