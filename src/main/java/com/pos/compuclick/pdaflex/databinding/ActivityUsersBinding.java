/*
 * Binds the activity_users layout, whose root is a ScrollView, to an object with one final field
 * per required child view: five LinearLayouts, an included toolbar held as a ToolBarBBinding,
 * eleven check boxes, a spinner, five TextInputLayouts, two text views and five edit texts.
 * Callers get an instance through inflate, which inflates the layout and hands its root to bind,
 * or by calling bind on a view they already have. bind looks up every child by ID in a fixed order
 * and builds the object only when all are found, so every field is non-null once the object
 * exists. The first ID that cannot be found is thrown as a NullPointerException carrying its
 * resource name.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pos.compuclick.pdaflex.R;

/**
 * Instances cannot change: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class ActivityUsersBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed as ScrollView so callers get the concrete root type without
     * casting.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout L1;

    @NonNull
    public final LinearLayout L2;

    @NonNull
    public final LinearLayout L3;

    @NonNull
    public final LinearLayout L4;

    @NonNull
    public final LinearLayout L5;

    /**
     * Holds the binding of the included toolbar layout rather than a view; bind builds it from the
     * view found under R.id.actionview, and the toolbar's views are reached through this object.
     */
    @NonNull
    public final ToolBarBBinding actionview;

    @NonNull
    public final CheckBox chkCredit;

    @NonNull
    public final CheckBox chkCustomer;

    @NonNull
    public final CheckBox chkCustomerBalances;

    @NonNull
    public final CheckBox chkGRN;

    @NonNull
    public final CheckBox chkReceipt;

    @NonNull
    public final CheckBox chkSales;

    @NonNull
    public final CheckBox chkSalesRpt;

    @NonNull
    public final CheckBox chkStockBalances;

    @NonNull
    public final CheckBox chkStockIssue;

    @NonNull
    public final CheckBox chkStockMgt;

    @NonNull
    public final CheckBox chkStockTransfer;

    @NonNull
    public final Spinner spUserType;

    @NonNull
    public final TextInputLayout ti1;

    @NonNull
    public final TextInputLayout ti10;

    @NonNull
    public final TextInputLayout ti3;

    @NonNull
    public final TextInputLayout ti4;

    @NonNull
    public final TextInputLayout ti5;

    @NonNull
    public final TextView tvPermissions;

    @NonNull
    public final TextView tvUserType;

    @NonNull
    public final EditText txtEmail;

    @NonNull
    public final EditText txtPassword;

    @NonNull
    public final EditText txtPassword2;

    @NonNull
    public final EditText txtUserID;

    @NonNull
    public final EditText txtUserName;

    /**
     * Stores the arguments as given; bind has already checked that each one was found, so nothing
     * is checked again here.
     */
    private ActivityUsersBinding(@NonNull ScrollView rootView, @NonNull LinearLayout L1,
            @NonNull LinearLayout L2, @NonNull LinearLayout L3, @NonNull LinearLayout L4,
            @NonNull LinearLayout L5, @NonNull ToolBarBBinding actionview,
            @NonNull CheckBox chkCredit, @NonNull CheckBox chkCustomer,
            @NonNull CheckBox chkCustomerBalances, @NonNull CheckBox chkGRN,
            @NonNull CheckBox chkReceipt, @NonNull CheckBox chkSales,
            @NonNull CheckBox chkSalesRpt, @NonNull CheckBox chkStockBalances,
            @NonNull CheckBox chkStockIssue, @NonNull CheckBox chkStockMgt,
            @NonNull CheckBox chkStockTransfer, @NonNull Spinner spUserType,
            @NonNull TextInputLayout ti1, @NonNull TextInputLayout ti10, @NonNull TextInputLayout ti3,
            @NonNull TextInputLayout ti4, @NonNull TextInputLayout ti5,
            @NonNull TextView tvPermissions, @NonNull TextView tvUserType,
            @NonNull EditText txtEmail, @NonNull EditText txtPassword,
            @NonNull EditText txtPassword2, @NonNull EditText txtUserID,
            @NonNull EditText txtUserName) {
        this.rootView = rootView;
        this.L1 = L1;
        this.L2 = L2;
        this.L3 = L3;
        this.L4 = L4;
        this.L5 = L5;
        this.actionview = actionview;
        this.chkCredit = chkCredit;
        this.chkCustomer = chkCustomer;
        this.chkCustomerBalances = chkCustomerBalances;
        this.chkGRN = chkGRN;
        this.chkReceipt = chkReceipt;
        this.chkSales = chkSales;
        this.chkSalesRpt = chkSalesRpt;
        this.chkStockBalances = chkStockBalances;
        this.chkStockIssue = chkStockIssue;
        this.chkStockMgt = chkStockMgt;
        this.chkStockTransfer = chkStockTransfer;
        this.spUserType = spUserType;
        this.ti1 = ti1;
        this.ti10 = ti10;
        this.ti3 = ti3;
        this.ti4 = ti4;
        this.ti5 = ti5;
        this.tvPermissions = tvPermissions;
        this.tvUserType = tvUserType;
        this.txtEmail = txtEmail;
        this.txtPassword = txtPassword;
        this.txtPassword2 = txtPassword2;
        this.txtUserID = txtUserID;
        this.txtUserName = txtUserName;
    }

    /**
     * Narrows the ViewBinding return type to ScrollView; the value is the same view that was
     * passed to bind.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout parameters and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater create matching layout parameters, while false
        // keeps it from attaching; attaching happens below only when requested, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attached or not, the new root goes through the same lookups as a view handed straight to
        // bind.
        return bind(root);
    }

    /**
     * Works on any view tree shaped like activity_users, not only one created by inflate; the
     * caller must pass the root itself, and it must be a ScrollView.
     */
    @NonNull
    public static ActivityUsersBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to report its ID.
        int id;
        // For example, if txtEmail is absent, id equals R.id.txtEmail when the break happens, and
        // the exception after the block names that view.
        missingId: {
            // IDs are checked in field order, so when several views are missing only the first of
            // them is reported.
            id = R.id.L1;
            LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
            if (L1 == null) {
                break missingId;
            }

            id = R.id.L2;
            LinearLayout L2 = ViewBindings.findChildViewById(rootView, id);
            if (L2 == null) {
                break missingId;
            }

            id = R.id.L3;
            LinearLayout L3 = ViewBindings.findChildViewById(rootView, id);
            if (L3 == null) {
                break missingId;
            }

            id = R.id.L4;
            LinearLayout L4 = ViewBindings.findChildViewById(rootView, id);
            if (L4 == null) {
                break missingId;
            }

            id = R.id.L5;
            LinearLayout L5 = ViewBindings.findChildViewById(rootView, id);
            if (L5 == null) {
                break missingId;
            }

            id = R.id.actionview;
            // Fetched as a plain View because it is handed to the toolbar's own binding class
            // instead of being stored directly.
            View actionview = ViewBindings.findChildViewById(rootView, id);
            if (actionview == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so it happens even when a later view turns out to
            // be missing.
            ToolBarBBinding binding_actionview = ToolBarBBinding.bind(actionview);

            id = R.id.chkCredit;
            CheckBox chkCredit = ViewBindings.findChildViewById(rootView, id);
            if (chkCredit == null) {
                break missingId;
            }

            id = R.id.chkCustomer;
            CheckBox chkCustomer = ViewBindings.findChildViewById(rootView, id);
            if (chkCustomer == null) {
                break missingId;
            }

            id = R.id.chkCustomerBalances;
            CheckBox chkCustomerBalances = ViewBindings.findChildViewById(rootView, id);
            if (chkCustomerBalances == null) {
                break missingId;
            }

            id = R.id.chkGRN;
            CheckBox chkGRN = ViewBindings.findChildViewById(rootView, id);
            if (chkGRN == null) {
                break missingId;
            }

            id = R.id.chkReceipt;
            CheckBox chkReceipt = ViewBindings.findChildViewById(rootView, id);
            if (chkReceipt == null) {
                break missingId;
            }

            id = R.id.chkSales;
            CheckBox chkSales = ViewBindings.findChildViewById(rootView, id);
            if (chkSales == null) {
                break missingId;
            }

            id = R.id.chkSalesRpt;
            CheckBox chkSalesRpt = ViewBindings.findChildViewById(rootView, id);
            if (chkSalesRpt == null) {
                break missingId;
            }

            id = R.id.chkStockBalances;
            CheckBox chkStockBalances = ViewBindings.findChildViewById(rootView, id);
            if (chkStockBalances == null) {
                break missingId;
            }

            id = R.id.chkStockIssue;
            CheckBox chkStockIssue = ViewBindings.findChildViewById(rootView, id);
            if (chkStockIssue == null) {
                break missingId;
            }

            id = R.id.chkStockMgt;
            CheckBox chkStockMgt = ViewBindings.findChildViewById(rootView, id);
            if (chkStockMgt == null) {
                break missingId;
            }

            id = R.id.chkStockTransfer;
            CheckBox chkStockTransfer = ViewBindings.findChildViewById(rootView, id);
            if (chkStockTransfer == null) {
                break missingId;
            }

            id = R.id.spUserType;
            Spinner spUserType = ViewBindings.findChildViewById(rootView, id);
            if (spUserType == null) {
                break missingId;
            }

            id = R.id.ti1;
            TextInputLayout ti1 = ViewBindings.findChildViewById(rootView, id);
            if (ti1 == null) {
                break missingId;
            }

            // ti10 is checked after ti1 and before ti3, following the field order rather than
            // numeric order, which decides which of them is reported if more than one is missing.
            id = R.id.ti10;
            TextInputLayout ti10 = ViewBindings.findChildViewById(rootView, id);
            if (ti10 == null) {
                break missingId;
            }

            id = R.id.ti3;
            TextInputLayout ti3 = ViewBindings.findChildViewById(rootView, id);
            if (ti3 == null) {
                break missingId;
            }

            id = R.id.ti4;
            TextInputLayout ti4 = ViewBindings.findChildViewById(rootView, id);
            if (ti4 == null) {
                break missingId;
            }

            id = R.id.ti5;
            TextInputLayout ti5 = ViewBindings.findChildViewById(rootView, id);
            if (ti5 == null) {
                break missingId;
            }

            id = R.id.tvPermissions;
            TextView tvPermissions = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissions == null) {
                break missingId;
            }

            id = R.id.tvUserType;
            TextView tvUserType = ViewBindings.findChildViewById(rootView, id);
            if (tvUserType == null) {
                break missingId;
            }

            id = R.id.txtEmail;
            EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail == null) {
                break missingId;
            }

            id = R.id.txtPassword;
            EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtPassword == null) {
                break missingId;
            }

            id = R.id.txtPassword2;
            EditText txtPassword2 = ViewBindings.findChildViewById(rootView, id);
            if (txtPassword2 == null) {
                break missingId;
            }

            id = R.id.txtUserID;
            EditText txtUserID = ViewBindings.findChildViewById(rootView, id);
            if (txtUserID == null) {
                break missingId;
            }

            id = R.id.txtUserName;
            EditText txtUserName = ViewBindings.findChildViewById(rootView, id);
            if (txtUserName == null) {
                break missingId;
            }

            // Reached only when all thirty lookups succeeded; the cast throws ClassCastException
            // if the root is not a ScrollView, and the arguments must follow the constructor's
            // order, since many share a type and a swap would still compile.
            return new ActivityUsersBinding((ScrollView) rootView, L1, L2, L3, L4, L5,
                    binding_actionview, chkCredit, chkCustomer, chkCustomerBalances, chkGRN,
                    chkReceipt, chkSales, chkSalesRpt, chkStockBalances, chkStockIssue, chkStockMgt,
                    chkStockTransfer, spUserType, ti1, ti10, ti3, ti4, ti5, tvPermissions,
                    tvUserType, txtEmail, txtPassword, txtPassword2, txtUserID, txtUserName);
        }
        // Turns the numeric ID into its package-qualified name of the form package:id/entry, so
        // the message names the view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches the exception, so it reaches whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
