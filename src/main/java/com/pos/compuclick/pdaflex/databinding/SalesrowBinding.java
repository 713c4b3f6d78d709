/*
 * Binds the salesrow layout, a RelativeLayout with five text views. inflate creates the row and
 * may attach it to a parent before bind looks up each text view by id. bind returns a binding only
 * when all five exist, and otherwise throws, naming the first missing id.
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

public final class SalesrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemcode;

  @NonNull
  public final TextView itemcolour;

  @NonNull
  public final TextView itemdesc;

  @NonNull
  public final TextView itemdetails;

  @NonNull
  public final TextView itemsize;

  /**
   * Reachable only through bind, which passes the five views after their null checks.
   */
  private SalesrowBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemcode,
      @NonNull TextView itemcolour, @NonNull TextView itemdesc, @NonNull TextView itemdetails,
      @NonNull TextView itemsize) {
    this.rootView = rootView;
    this.itemcode = itemcode;
    this.itemcolour = itemcolour;
    this.itemdesc = itemdesc;
    this.itemdetails = itemdetails;
    this.itemsize = itemsize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; the addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.salesrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesrowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches run itemcode, itemcolour, itemdesc, itemdetails, itemsize; if itemdesc and itemsize
    // were both missing, only itemdesc is reported, because the break happens at the third check.
    missingId: {
      id = R.id.itemcode;
      TextView itemcode = ViewBindings.findChildViewById(rootView, id);
      if (itemcode == null) {
        break missingId;
      }

      id = R.id.itemcolour;
      TextView itemcolour = ViewBindings.findChildViewById(rootView, id);
      if (itemcolour == null) {
        break missingId;
      }

      id = R.id.itemdesc;
      TextView itemdesc = ViewBindings.findChildViewById(rootView, id);
      if (itemdesc == null) {
        break missingId;
      }

      id = R.id.itemdetails;
      TextView itemdetails = ViewBindings.findChildViewById(rootView, id);
      if (itemdetails == null) {
        break missingId;
      }

      id = R.id.itemsize;
      TextView itemsize = ViewBindings.findChildViewById(rootView, id);
      if (itemsize == null) {
        break missingId;
      }

      return new SalesrowBinding((RelativeLayout) rootView, itemcode, itemcolour, itemdesc,
          itemdetails, itemsize);
    }
    // id still holds the value assigned just before the failed search, so its resource name
    // identifies exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
