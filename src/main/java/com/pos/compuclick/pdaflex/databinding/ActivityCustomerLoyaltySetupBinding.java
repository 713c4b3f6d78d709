/*
 * Binds the views of the activity_customer_loyalty_setup layout to final fields: a save button,
 * three spinners each paired with a label, two text input layouts and two rule edit texts. The
 * inflate overloads create the tree from the layout resource and pass its root to bind. bind
 * resolves the eleven children by id in a fixed order and fails fast with the name of the first
 * absent one. A successful bind hands every resolved view to the private constructor, and getRoot
 * then returns the ScrollView the tree hangs from.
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

public final class ActivityCustomerLoyaltySetupBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Spinner spEnableCustomerLoyalty;

    @NonNull
    public final Spinner spLoyaltyRule;

    @NonNull
    public final Spinner spLoyaltyStyle;

    @NonNull
    public final TextInputLayout ti1;

    @NonNull
    public final TextInputLayout ti2;

    @NonNull
    public final TextView tvEnableCustomerLoyalty;

    @NonNull
    public final TextView tvLoyaltyRule;

    @NonNull
    public final TextView tvLoyaltyStyle;

    @NonNull
    public final EditText txtRule1;

    @NonNull
    public final EditText txtRule2;

    /**
     * Private so that bind, which rejects any missing child first, is the only way to build one,
     * keeping every field non-null.
     */
    private ActivityCustomerLoyaltySetupBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
            @NonNull Spinner spEnableCustomerLoyalty, @NonNull Spinner spLoyaltyRule,
            @NonNull Spinner spLoyaltyStyle, @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti2,
            @NonNull TextView tvEnableCustomerLoyalty, @NonNull TextView tvLoyaltyRule,
            @NonNull TextView tvLoyaltyStyle, @NonNull EditText txtRule1, @NonNull EditText txtRule2) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.spEnableCustomerLoyalty = spEnableCustomerLoyalty;
        this.spLoyaltyRule = spLoyaltyRule;
        this.spLoyaltyStyle = spLoyaltyStyle;
        this.ti1 = ti1;
        this.ti2 = ti2;
        this.tvEnableCustomerLoyalty = tvEnableCustomerLoyalty;
        this.tvLoyaltyRule = tvLoyaltyRule;
        this.tvLoyaltyStyle = tvLoyaltyStyle;
        this.txtRule1 = txtRule1;
        this.txtRule2 = txtRule2;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerLoyaltySetupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, leaving the root with default layout params
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomerLoyaltySetupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater size the root for that
        // parent without adding it; the add happens below only on request, and then parent must
        // not be null.
        View root = inflater.inflate(R.layout.activity_customer_loyalty_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a layout missing a child is already attached to
        // the parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityCustomerLoyaltySetupBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        // A null from any of the eleven lookups breaks out of this block to the error path;
        // falling through to the return means each lookup succeeded. Order matters only for the
        // message: if both spLoyaltyRule and txtRule2 are absent, only spLoyaltyRule is named.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.spEnableCustomerLoyalty;
            Spinner spEnableCustomerLoyalty = ViewBindings.findChildViewById(rootView, id);
            if (spEnableCustomerLoyalty == null) {
                break missingId;
            }

            id = R.id.spLoyaltyRule;
            Spinner spLoyaltyRule = ViewBindings.findChildViewById(rootView, id);
            if (spLoyaltyRule == null) {
                break missingId;
            }

            id = R.id.spLoyaltyStyle;
            Spinner spLoyaltyStyle = ViewBindings.findChildViewById(rootView, id);
            if (spLoyaltyStyle == null) {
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

            id = R.id.tvEnableCustomerLoyalty;
            TextView tvEnableCustomerLoyalty = ViewBindings.findChildViewById(rootView, id);
            if (tvEnableCustomerLoyalty == null) {
                break missingId;
            }

            id = R.id.tvLoyaltyRule;
            TextView tvLoyaltyRule = ViewBindings.findChildViewById(rootView, id);
            if (tvLoyaltyRule == null) {
                break missingId;
            }

            id = R.id.tvLoyaltyStyle;
            TextView tvLoyaltyStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoyaltyStyle == null) {
                break missingId;
            }

            id = R.id.txtRule1;
            EditText txtRule1 = ViewBindings.findChildViewById(rootView, id);
            if (txtRule1 == null) {
                break missingId;
            }

            id = R.id.txtRule2;
            EditText txtRule2 = ViewBindings.findChildViewById(rootView, id);
            if (txtRule2 == null) {
                break missingId;
            }

            // Casting the root to ScrollView fails with ClassCastException if the layout's top
            // element is of another type, even though every child was found.
            return new ActivityCustomerLoyaltySetupBinding((ScrollView) rootView, btnSave, spEnableCustomerLoyalty,
                    spLoyaltyRule, spLoyaltyStyle, ti1, ti2, tvEnableCustomerLoyalty, tvLoyaltyRule, tvLoyaltyStyle,
                    txtRule1, txtRule2);
        }
        // id still carries the value of the lookup that failed, and getResourceName renders it as
        // the package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
