/*
 * Gives typed access to the activity_search layout: a RelativeLayout root with a ListView, two
 * TextInputLayouts, a TextView and three EditTexts. inflate builds the tree without letting the
 * inflater attach it, then passes the root to bind. bind resolves the seven child IDs in order and
 * constructs the binding only when every one is found. The first ID that cannot be found is
 * reported through a NullPointerException.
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

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

/**
 * Fields are final and set only by the private constructor from bind's lookups, so each is
 * non-null for the binding's lifetime.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final TextInputLayout ti0;

  @NonNull
  public final TextInputLayout ti1;

  @NonNull
  public final TextView tvBarcodeSearch;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtDesc;

  @NonNull
  public final EditText txtPhoneSearch;

  /**
   * The three EditText parameters share a type, so txtDate, txtDesc and txtPhoneSearch must stay
   * in the same order as the call in bind; a swap compiles but binds the wrong fields.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView1,
      @NonNull TextInputLayout ti0, @NonNull TextInputLayout ti1,
      @NonNull TextView tvBarcodeSearch, @NonNull EditText txtDate, @NonNull EditText txtDesc,
      @NonNull EditText txtPhoneSearch) {
    this.rootView = rootView;
    this.listView1 = listView1;
    this.ti0 = ti0;
    this.ti1 = ti1;
    this.tvBarcodeSearch = tvBarcodeSearch;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtPhoneSearch = txtPhoneSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, not the parent. The parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // Attaching is done by hand when requested, and then requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checks run in this order, so if both listView1 and txtPhoneSearch are missing, the
      // exception names listView1.
      id = R.id.listView1;
      // Searches the views below rootView; a null result stops binding at this ID.
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.ti0;
      TextInputLayout ti0 = ViewBindings.findChildViewById(rootView, id);
      if (ti0 == null) {
        break missingId;
      }

      id = R.id.ti1;
      TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
      if (ti1 == null) {
        break missingId;
      }

      id = R.id.tvBarcodeSearch;
      TextView tvBarcodeSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeSearch == null) {
        break missingId;
      }

      id = R.id.txtDate;
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      EditText txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtPhoneSearch;
      EditText txtPhoneSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneSearch == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new ActivitySearchBinding((RelativeLayout) rootView, listView1, ti0, ti1,
          tvBarcodeSearch, txtDate, txtDesc, txtPhoneSearch);
    }
    // id holds the first missing ID at this point; a missing txtPhoneSearch, for example, yields a
    // message ending in id/txtPhoneSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
