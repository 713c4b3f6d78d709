/*
 * Binds the views of the activity_customer_sales_volume layout to final fields with the same names
 * and types as the customer sales binding. These are a search button, an inner LinearLayout, three
 * spinners with labels, a spacer, two text input layouts and two date edit texts. It reads a
 * different layout resource and is its own type, so the two bindings cannot stand in for each
 * other. inflate builds the tree and passes the root to bind. bind resolves the thirteen children
 * in a fixed order, constructing the holder only when every one exists and otherwise throwing with
 * the first missing id's name.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityCustomerSalesVolumeBinding implements ViewBinding {
    /**
     * The top of the tree, held privately and handed out by getRoot; bind fills it by casting, so
     * the layout must start with a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnSearch;

    /**
     * Looked up by the id db1_root; the field name is that id in camel case.
     */
    @NonNull
    public final LinearLayout db1Root;

    @NonNull
    public final Spinner spCustomer;

    @NonNull
    public final Spinner spLocation;

    @NonNull
    public final Spinner spPeriod;

    /**
     * Required like the other views, so removing this spacer from the layout makes bind throw.
     */
    @NonNull
    public final Space space1;

    @NonNull
    public final TextInputLayout ti1;

    /**
     * There is no ti2 field; bind looks up only ti1 and ti3.
     */
    @NonNull
    public final TextInputLayout ti3;

    @NonNull
    public final TextView tvCustomer;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvPeriod;

    @NonNull
    public final EditText txtEndDate;

    @NonNull
    public final EditText txtStartDate;

    /**
     * Reachable only from bind, which guarantees no argument is null.
     */
    private ActivityCustomerSalesVolumeBinding(@NonNull ScrollView rootView, @NonNull Button btnSearch,
            @NonNull LinearLayout db1Root, @NonNull Spinner spCustomer, @NonNull Spinner spLocation,
            @NonNull Spinner spPeriod, @NonNull Space space1, @NonNull TextInputLayout ti1,
            @NonNull TextInputLayout ti3, @NonNull TextView tvCustomer, @NonNull TextView tvLocation,
            @NonNull TextView tvPeriod, @NonNull EditText txtEndDate, @NonNull EditText txtStartDate) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.db1Root = db1Root;
        this.spCustomer = spCustomer;
        this.spLocation = spLocation;
        this.spPeriod = spPeriod;
        this.space1 = space1;
        this.ti1 = ti1;
        this.ti3 = ti3;
        this.tvCustomer = tvCustomer;
        this.tvLocation = tvLocation;
        this.tvPeriod = tvPeriod;
        this.txtEndDate = txtEndDate;
        this.txtStartDate = txtStartDate;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerSalesVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach, so the root has no
        // parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomerSalesVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params suited to that
        // parent; the add below is optional and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.activity_customer_sales_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind follows addView, so a layout missing a child is already in the parent when the
        // exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityCustomerSalesVolumeBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        // Each null result breaks from this labelled block to the throw below; only if all
        // thirteen lookups succeed is the return reached. The first gap ends the search, so with
        // spCustomer and ti3 both missing the message names spCustomer alone.
        missingId: {
            id = R.id.btnSearch;
            Button btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.db1_root;
            LinearLayout db1Root = ViewBindings.findChildViewById(rootView, id);
            if (db1Root == null) {
                break missingId;
            }

            id = R.id.spCustomer;
            Spinner spCustomer = ViewBindings.findChildViewById(rootView, id);
            if (spCustomer == null) {
                break missingId;
            }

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

            id = R.id.tvCustomer;
            TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomer == null) {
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

            // The cast assumes the root element is a ScrollView, and it throws ClassCastException
            // otherwise even with all children present.
            return new ActivityCustomerSalesVolumeBinding((ScrollView) rootView, btnSearch, db1Root, spCustomer,
                    spLocation, spPeriod, space1, ti1, ti3, tvCustomer, tvLocation, tvPeriod, txtEndDate, txtStartDate);
        }
        // id was last set by the lookup that failed; getResourceName gives its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
