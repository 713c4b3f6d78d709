/*
 * Binds the activity_ipaddr layout to a typed object whose root is a LinearLayout and whose one
 * child field is the WebView with id wvpda. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so an instance exists only after the WebView was found.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityIpaddrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView wvpda;

  private ActivityIpaddrBinding(@NonNull LinearLayout rootView, @NonNull WebView wvpda) {
    this.rootView = rootView;
    this.wvpda = wvpda;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpaddrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpaddrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ipaddr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpaddrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wvpda;
      WebView wvpda = ViewBindings.findChildViewById(rootView, id);
      if (wvpda == null) {
        break missingId;
      }

      return new ActivityIpaddrBinding((LinearLayout) rootView, wvpda);
    }
    // Reached only through break, when id still holds R.id.wvpda; the message then carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
