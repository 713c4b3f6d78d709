/*
 * Static helpers that each forward one call to a method of the given widget and return its result,
 * if any. They hold no state, check nothing and need no call order; overloads share the name m and
 * are told apart by parameter types, with m$1 used where two would clash.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class CanvasUtils$$ExternalSyntheticApiModelOutline1 {
    /**
     * Passes all six arguments through unchanged and in the same order.
     */
    public static void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    /**
     * Like every helper here, a null widget throws NullPointerException because nothing is checked
     * first.
     */
    public static int m(MaterialButton materialButton) {
        return materialButton.getTextAlignment();
    }

    public static void m(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    public static ViewOutlineProvider m(AppBarLayout appBarLayout) {
        return appBarLayout.getOutlineProvider();
    }

    /**
     * Has the same parameter types as the keyboard-cluster helper above, hence the m$1 name.
     */
    public static void m$1(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setTouchscreenBlocksFocus(z);
    }

    public static void m(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineAmbientShadowColor(i);
    }

    /**
     * This is the spot-shadow counterpart of the ambient helper above, renamed m$1 for the same
     * reason.
     */
    public static void m$1(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineSpotShadowColor(i);
    }

    public static void m(MaterialCardView materialCardView, boolean z) {
        materialCardView.setClipToOutline(z);
    }
}
