/*
 * Binds the activity_web_login layout, a LinearLayout root holding one WebView, to an object that
 * exposes both. inflate creates the layout and passes its root to bind, which looks up the WebView
 * by ID and returns the binding, or throws a NullPointerException with the ID's resource name when
 * it is absent.
 */
package com.pos.compuclick.pdaflex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pos.compuclick.pdaflex.R;

public final class ActivityWebLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView wvpda;

    private ActivityWebLoginBinding(@NonNull LinearLayout rootView, @NonNull WebView wvpda) {
        this.rootView = rootView;
        this.wvpda = wvpda;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root matching layout parameters without attaching it;
        // attachToParent true requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_web_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to report its ID.
        int id;
        missingId: {
            id = R.id.wvpda;
            WebView wvpda = ViewBindings.findChildViewById(rootView, id);
            if (wvpda == null) {
                break missingId;
            }

            // The root is cast only here, so a root of another type throws ClassCastException even
            // when the WebView was found.
            return new ActivityWebLoginBinding((LinearLayout) rootView, wvpda);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
