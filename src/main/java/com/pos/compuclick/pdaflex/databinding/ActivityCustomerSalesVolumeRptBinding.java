/*
 * Binds the activity_customer_sales_volume_rpt layout, whose top element is a LinearLayout, to
 * fields for that root, a list view and a spacer. inflate creates the tree and passes it to bind.
 * bind looks up the two children by id and throws with the missing one's resource name if either
 * is absent.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityCustomerSalesVolumeRptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView; bind fills both from the root view itself.
     */
    @NonNull
    public final LinearLayout db1Root;

    @NonNull
    public final ListView listView1;

    @NonNull
    public final Space space1;

    private ActivityCustomerSalesVolumeRptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout db1Root,
            @NonNull ListView listView1, @NonNull Space space1) {
        this.rootView = rootView;
        this.db1Root = db1Root;
        this.listView1 = listView1;
        this.space1 = space1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerSalesVolumeRptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomerSalesVolumeRptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_customer_sales_volume_rpt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomerSalesVolumeRptBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // The root is taken directly rather than looked up as a child, so a root of another
            // type throws ClassCastException here before any lookup.
            LinearLayout db1Root = (LinearLayout) rootView;

            // Only listView1 and space1 are searched for; if both are missing, only listView1 is
            // named.
            id = R.id.listView1;
            ListView listView1 = ViewBindings.findChildViewById(rootView, id);
            if (listView1 == null) {
                break missingId;
            }

            id = R.id.space1;
            Space space1 = ViewBindings.findChildViewById(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            return new ActivityCustomerSalesVolumeRptBinding((LinearLayout) rootView, db1Root, listView1, space1);
        }
        // id holds the failed lookup's value, and getResourceName converts it to package:type/name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
