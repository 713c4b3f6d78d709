/*
 * Binds the views of the activity_customer_incentive_setup layout to typed, final fields, so
 * callers reach its save button, supplier spinner, three text input layouts, supplier name label
 * and three edit texts without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds each child by id and builds the holder only when all nine are
 * present. The private constructor sets every field once, so a binding always reflects the one
 * tree it was built from, and getRoot returns that tree's ScrollView.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

public final class ActivityCustomerIncentiveSetupBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Spinner spSupplier;

    @NonNull
    public final TextInputLayout ti1;

    @NonNull
    public final TextInputLayout ti2;

    @NonNull
    public final TextInputLayout ti3;

    @NonNull
    public final TextView tvSupplierName;

    @NonNull
    public final EditText txtTargetMet;

    @NonNull
    public final EditText txtTargetQty;

    @NonNull
    public final EditText txtUnderTarget;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null before calling it.
     */
    private ActivityCustomerIncentiveSetupBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
            @NonNull Spinner spSupplier, @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti2,
            @NonNull TextInputLayout ti3, @NonNull TextView tvSupplierName, @NonNull EditText txtTargetMet,
            @NonNull EditText txtTargetQty, @NonNull EditText txtUnderTarget) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.spSupplier = spSupplier;
        this.ti1 = ti1;
        this.ti2 = ti2;
        this.ti3 = ti3;
        this.tvSupplierName = tvSupplierName;
        this.txtTargetMet = txtTargetMet;
        this.txtTargetQty = txtTargetQty;
        this.txtUnderTarget = txtUnderTarget;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerIncentiveSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent, so the root gets no layout params from a container and is left
        // detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomerIncentiveSetupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed here only so the inflater can build fitting layout params for the
        // root; attaching is done separately below, so attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_customer_incentive_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a child is missing the exception comes after the
        // root has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityCustomerIncentiveSetupBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        // Every failed lookup jumps past the return to the error path below, and reaching the
        // return means all nine views were found. Lookups run in field order, so with both
        // spSupplier and ti2 absent the message names spSupplier only.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.spSupplier;
            Spinner spSupplier = ViewBindings.findChildViewById(rootView, id);
            if (spSupplier == null) {
                break missingId;
            }

            id = R.id.ti1;
            TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
            if (ti1 == null) {
                break missingId;
            }

            id = R.id.ti2;
            TextInputLayout ti2 = ViewBindings.findChildViewById(rootView, id);
            if (ti2 == null) {
                break missingId;
            }

            id = R.id.ti3;
            TextInputLayout ti3 = ViewBindings.findChildViewById(rootView, id);
            if (ti3 == null) {
                break missingId;
            }

            id = R.id.tvSupplierName;
            TextView tvSupplierName = ViewBindings.findChildViewById(rootView, id);
            if (tvSupplierName == null) {
                break missingId;
            }

            id = R.id.txtTargetMet;
            EditText txtTargetMet = ViewBindings.findChildViewById(rootView, id);
            if (txtTargetMet == null) {
                break missingId;
            }

            id = R.id.txtTargetQty;
            EditText txtTargetQty = ViewBindings.findChildViewById(rootView, id);
            if (txtTargetQty == null) {
                break missingId;
            }

            id = R.id.txtUnderTarget;
            EditText txtUnderTarget = ViewBindings.findChildViewById(rootView, id);
            if (txtUnderTarget == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ScrollView; any other root type
            // throws ClassCastException here even when every child was found.
            return new ActivityCustomerIncentiveSetupBinding((ScrollView) rootView, btnSave, spSupplier, ti1, ti2,
                    ti3, tvSupplierName, txtTargetMet, txtTargetQty, txtUnderTarget);
        }
        // At this point id still holds the last id tried, which is the one that failed;
        // getResourceName turns it into a readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
