/*
 * Binds the splashscreen layout, whose top LinearLayout holds two card views, a Space and six text
 * views. inflate builds the screen and optionally adds it to a parent. bind then looks up each
 * required view by id and throws at the first one not found, naming the missing id. The root
 * itself is also exposed as ll, so the binding can be used without further searching.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class SplashscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView CoyNameCard;

  @NonNull
  public final CardView bankcardId;

  /**
   * Refers to the same object as rootView; bind assigns it by casting the root rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final Space space1;

  @NonNull
  public final TextView tvAcctYear;

  @NonNull
  public final TextView tvClientID;

  @NonNull
  public final TextView tvCoyName;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvPending;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Receives the root twice from bind, once as rootView and once as ll.
   */
  private SplashscreenBinding(@NonNull LinearLayout rootView, @NonNull CardView CoyNameCard,
      @NonNull CardView bankcardId, @NonNull LinearLayout ll, @NonNull Space space1,
      @NonNull TextView tvAcctYear, @NonNull TextView tvClientID, @NonNull TextView tvCoyName,
      @NonNull TextView tvExpiry, @NonNull TextView tvPending, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.CoyNameCard = CoyNameCard;
    this.bankcardId = bankcardId;
    this.ll = ll;
    this.space1 = space1;
    this.tvAcctYear = tvAcctYear;
    this.tvClientID = tvClientID;
    this.tvCoyName = tvCoyName;
    this.tvExpiry = tvExpiry;
    this.tvPending = tvPending;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout's own root; the optional addView below
    // attaches it and throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashscreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search records its id first, so a break reports the first missing view in this order.
    // For example, if space1 is absent, both cards are found and the message names space1.
    missingId: {
      id = R.id.CoyNameCard;
      CardView CoyNameCard = ViewBindings.findChildViewById(rootView, id);
      if (CoyNameCard == null) {
        break missingId;
      }

      id = R.id.bankcardId;
      CardView bankcardId = ViewBindings.findChildViewById(rootView, id);
      if (bankcardId == null) {
        break missingId;
      }

      // No lookup is done for ll because it is the root view itself, so this step cannot break out
      // and leaves id unchanged; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.tvAcctYear;
      TextView tvAcctYear = ViewBindings.findChildViewById(rootView, id);
      if (tvAcctYear == null) {
        break missingId;
      }

      id = R.id.tvClientID;
      TextView tvClientID = ViewBindings.findChildViewById(rootView, id);
      if (tvClientID == null) {
        break missingId;
      }

      id = R.id.tvCoyName;
      TextView tvCoyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCoyName == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvPending;
      TextView tvPending = ViewBindings.findChildViewById(rootView, id);
      if (tvPending == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only after all nine searches succeed; the root is cast again here for the rootView
      // argument.
      return new SplashscreenBinding((LinearLayout) rootView, CoyNameCard, bankcardId, ll, space1,
          tvAcctYear, tvClientID, tvCoyName, tvExpiry, tvPending, tvWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
