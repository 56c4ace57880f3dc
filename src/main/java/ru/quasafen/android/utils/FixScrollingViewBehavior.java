/*
 * Keeps the scrolling child's bottom padding tied to the app bar's position, so the child's
 * visible bottom edge stays on screen as the bar scrolls. The first dependency seen is cached as
 * the app bar, and the base behavior positions the child before the padding is recomputed.
 */
package ru.quasafen.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public AppBarLayout appBarLayout;

    public FixScrollingViewBehavior() {
        super();
    }

    public FixScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean consumed = super.onDependentViewChanged(parent, child, dependency);
        // With a scroll range of 200 and the bar's top at -50, the padding is 150. Fully
        // collapsed, the top is -200 and the padding is 0.
        int bottomPadding = calculateBottomPadding(appBarLayout);
        boolean paddingChanged = bottomPadding != child.getPaddingBottom();
        if (paddingChanged) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding);
            child.requestLayout();
        }

        // Reports a change when either the base behavior moved the child or its padding was
        // updated.
        return paddingChanged || consumed;
    }

    public final int calculateBottomPadding(AppBarLayout abl) {
        return abl.getTotalScrollRange() + abl.getTop();
    }
}
