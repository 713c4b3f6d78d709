/*
 * Binds the activity_view_receipts_rpt layout, rooted at a RelativeLayout, to an object holding a
 * LinearLayout, a list view, three spaces and a text view. inflate creates the layout and passes
 * its root to bind, which looks up the six children by ID in field order and returns a binding
 * only when every one is found. A missing child ends the lookups early and is reported by resource
 * name in a NullPointerException.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

/**
 * Fields are final and set only through bind, so an instance either has all six views or was never
 * created.
 */
public final class ActivityViewReceiptsRptBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout L1;

    @NonNull
    public final ListView listView1;

    @NonNull
    public final Space space1;

    @NonNull
    public final Space space2;

    @NonNull
    public final Space space3;

    @NonNull
    public final TextView tvTotal;

    private ActivityViewReceiptsRptBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout L1, @NonNull ListView listView1, @NonNull Space space1,
            @NonNull Space space2, @NonNull Space space3, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.L1 = L1;
        this.listView1 = listView1;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViewReceiptsRptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewReceiptsRptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching is done by addView below and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_view_receipts_rpt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityViewReceiptsRptBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to report its ID.
        int id;
        // For example, a layout lacking only space2 stops after three successful lookups and
        // reports space2; space3 and tvTotal are never checked.
        missingId: {
            id = R.id.L1;
            LinearLayout L1 = ViewBindings.findChildViewById(rootView, id);
            if (L1 == null) {
                break missingId;
            }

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

            id = R.id.space2;
            Space space2 = ViewBindings.findChildViewById(rootView, id);
            if (space2 == null) {
                break missingId;
            }

            id = R.id.space3;
            Space space3 = ViewBindings.findChildViewById(rootView, id);
            if (space3 == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // The three Space arguments share one type, so they must stay in the order space1,
            // space2, space3; the cast throws ClassCastException for a root that is not a
            // RelativeLayout.
            return new ActivityViewReceiptsRptBinding((RelativeLayout) rootView, L1, listView1,
                    space1, space2, space3, tvTotal);
        }
        // getResourceName gives the package-qualified name, so the message identifies the view
        // instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
