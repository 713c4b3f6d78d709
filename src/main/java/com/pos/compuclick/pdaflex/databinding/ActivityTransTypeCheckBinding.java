/*
 * Wraps the root ConstraintLayout of the activity_trans_type_check layout and exposes it through
 * the ViewBinding interface; no child views are looked up. Both inflate overloads end in bind,
 * which only null-checks and casts the root.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pos.compuclick.pdaflex.R;

public final class ActivityTransTypeCheckBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityTransTypeCheckBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransTypeCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransTypeCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout parameters, and
        // false keeps it from attaching; attaching happens next only on request, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_trans_type_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransTypeCheckBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming the parameter, because the
        // @NonNull annotation does not stop a null at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityTransTypeCheckBinding((ConstraintLayout) rootView);
    }
}
