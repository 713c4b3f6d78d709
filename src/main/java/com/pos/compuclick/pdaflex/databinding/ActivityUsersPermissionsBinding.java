/*
 * Binds the activity_users_permissions layout, a LinearLayout root holding a button, a list view
 * and a space, to an object with one field per view plus the root again as db1Root. inflate
 * creates the layout and passes its root to bind, which looks up each child by ID and throws a
 * NullPointerException with the resource name of the first one missing.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityUsersPermissionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button3;

    @NonNull
    public final LinearLayout db1Root;

    @NonNull
    public final ListView listView1;

    @NonNull
    public final Space space1;

    private ActivityUsersPermissionsBinding(@NonNull LinearLayout rootView,
            @NonNull Button button3, @NonNull LinearLayout db1Root, @NonNull ListView listView1,
            @NonNull Space space1) {
        this.rootView = rootView;
        this.button3 = button3;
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
    public static ActivityUsersPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUsersPermissionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; the addView below does any attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_users_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUsersPermissionsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to report its ID.
        int id;
        missingId: {
            id = R.id.button3;
            Button button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            // No lookup is needed because db1Root is the root itself, so it can never be missing
            // and id keeps its last value; the cast throws if the root is not a LinearLayout.
            LinearLayout db1Root = (LinearLayout) rootView;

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

            // rootView is passed twice, as the private root behind getRoot and as db1Root, so both
            // fields refer to the same object.
            return new ActivityUsersPermissionsBinding((LinearLayout) rootView, button3, db1Root,
                    listView1, space1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
