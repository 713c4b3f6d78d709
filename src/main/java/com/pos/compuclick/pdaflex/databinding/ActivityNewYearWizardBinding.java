/*
 * Binds the activity_new_year_wizard layout, a LinearLayout root with two buttons and a Space, to
 * final typed fields. inflate inflates the layout without attaching it, attaches it by hand if
 * asked, and passes the root to bind, which checks btnProcess, btnReverse and space2 in that order
 * before building the instance. As in the sales items binding, db1Root is the root itself and is
 * never looked up.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityNewYearWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProcess;

  @NonNull
  public final Button btnReverse;

  @NonNull
  public final LinearLayout db1Root;

  @NonNull
  public final Space space2;

  /**
   * Private and reached only from bind; rootView and db1Root receive the same LinearLayout.
   */
  private ActivityNewYearWizardBinding(@NonNull LinearLayout rootView, @NonNull Button btnProcess,
      @NonNull Button btnReverse, @NonNull LinearLayout db1Root, @NonNull Space space2) {
    this.rootView = rootView;
    this.btnProcess = btnProcess;
    this.btnReverse = btnReverse;
    this.db1Root = db1Root;
    this.space2 = space2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewYearWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewYearWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_year_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewYearWizardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnProcess;
      Button btnProcess = ViewBindings.findChildViewById(rootView, id);
      if (btnProcess == null) {
        break missingId;
      }

      id = R.id.btnReverse;
      Button btnReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnReverse == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, since the child search does not include the
      // root itself; this step cannot break out of the block.
      LinearLayout db1Root = (LinearLayout) rootView;

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      return new ActivityNewYearWizardBinding((LinearLayout) rootView, btnProcess, btnReverse,
          db1Root, space2);
    }
    // If btnProcess exists but btnReverse does not, id is R.id.btnReverse and the message names
    // it; space2 is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
