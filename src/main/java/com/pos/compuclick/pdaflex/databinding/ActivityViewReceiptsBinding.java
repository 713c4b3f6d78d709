/*
 * Binds the activity_view_receipts layout, rooted at a LinearLayout, to an object exposing a
 * search button, two spinners, a space, two TextInputLayouts, two text views and two edit texts,
 * plus the root again as db1Root. Callers create it through inflate, which inflates the layout and
 * defers to bind, or through bind on an existing view. bind resolves each ID in turn and builds
 * the object only when all ten lookups succeed; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityViewReceiptsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSearch;

    /**
     * Refers to the same LinearLayout as rootView; bind sets it from the root rather than finding
     * it by ID.
     */
    @NonNull
    public final LinearLayout db1Root;

    @NonNull
    public final Spinner spLocation;

    @NonNull
    public final Spinner spPeriod;

    @NonNull
    public final Space space1;

    @NonNull
    public final TextInputLayout ti1;

    @NonNull
    public final TextInputLayout ti3;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvPeriod;

    @NonNull
    public final EditText txtEndDate;

    @NonNull
    public final EditText txtStartDate;

    private ActivityViewReceiptsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
            @NonNull LinearLayout db1Root, @NonNull Spinner spLocation, @NonNull Spinner spPeriod,
            @NonNull Space space1, @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti3,
            @NonNull TextView tvLocation, @NonNull TextView tvPeriod, @NonNull EditText txtEndDate,
            @NonNull EditText txtStartDate) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.db1Root = db1Root;
        this.spLocation = spLocation;
        this.spPeriod = spPeriod;
        this.space1 = space1;
        this.ti1 = ti1;
        this.ti3 = ti3;
        this.tvLocation = tvLocation;
        this.tvPeriod = tvPeriod;
        this.txtEndDate = txtEndDate;
        this.txtStartDate = txtStartDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViewReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewReceiptsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout parameters here; the explicit addView below does any
        // attaching, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_view_receipts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityViewReceiptsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to report its ID.
        int id;
        // For example, a layout without txtEndDate passes the first eight checks, leaves id set to
        // R.id.txtEndDate and breaks out, so txtStartDate is never looked up.
        missingId: {
            id = R.id.btnSearch;
            Button btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            // Taken from the root without a lookup, so it cannot lead to the error path and id is
            // not updated for it.
            LinearLayout db1Root = (LinearLayout) rootView;

            id = R.id.spLocation;
            Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
            if (spLocation == null) {
                break missingId;
            }

            id = R.id.spPeriod;
            Spinner spPeriod = ViewBindings.findChildViewById(rootView, id);
            if (spPeriod == null) {
                break missingId;
            }

            id = R.id.space1;
            Space space1 = ViewBindings.findChildViewById(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.ti1;
            TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
            if (ti1 == null) {
                break missingId;
            }

            id = R.id.ti3;
            TextInputLayout ti3 = ViewBindings.findChildViewById(rootView, id);
            if (ti3 == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tvPeriod;
            TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriod == null) {
                break missingId;
            }

            id = R.id.txtEndDate;
            EditText txtEndDate = ViewBindings.findChildViewById(rootView, id);
            if (txtEndDate == null) {
                break missingId;
            }

            id = R.id.txtStartDate;
            EditText txtStartDate = ViewBindings.findChildViewById(rootView, id);
            if (txtStartDate == null) {
                break missingId;
            }

            // The two EditText and two Spinner arguments share types, so their order must follow
            // the constructor's parameters or the fields would be swapped without any compile
            // error.
            return new ActivityViewReceiptsBinding((LinearLayout) rootView, btnSearch, db1Root,
                    spLocation, spPeriod, space1, ti1, ti3, tvLocation, tvPeriod, txtEndDate,
                    txtStartDate);
        }
        // id still holds the last ID assigned, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
