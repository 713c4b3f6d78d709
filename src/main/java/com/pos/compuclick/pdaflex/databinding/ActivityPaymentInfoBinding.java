/*
 * Gives typed access to the five child views of the activity_payment_info layout, one of them a
 * WebView, under a ScrollView root. Either inflate overload builds the tree and passes it to bind.
 * Bind checks each id in turn and builds the object only when all are present, so no field of a
 * returned binding is null.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final WebView wvpda;

  /**
   * Private, so it is reached only through bind after every lookup has succeeded.
   */
  private ActivityPaymentInfoBinding(@NonNull ScrollView rootView, @NonNull Button button4,
      @NonNull LinearLayout db1Root, @NonNull Space space1, @NonNull TextView tvInfo,
      @NonNull WebView wvpda) {
    this.rootView = rootView;
    this.button4 = button4;
    this.db1Root = db1Root;
    this.space1 = space1;
    this.tvInfo = tvInfo;
    this.wvpda = wvpda;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, and parent only
    // lends layout params. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id naming the missing view. The block
    // otherwise always ends in the return, so the code after it runs only on failure.
    missingId: {
      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.db1_root;
      LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
      if (db1Root == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.wvpda;
      WebView wvpda = ViewBindings.findChildViewById(rootView, id);
      if (wvpda == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ScrollView.
      return new ActivityPaymentInfoBinding((ScrollView) rootView, button4, db1Root, space1, tvInfo,
          wvpda);
    }
    // Example: with wvpda missing, the four lookups before it pass, and the message carries the
    // resource name of R.id.wvpda.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
