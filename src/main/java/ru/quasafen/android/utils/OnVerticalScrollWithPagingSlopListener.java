/*
 * Adds up vertical scroll distance in one direction until it passes the platform's paging touch
 * slop, then fires the no-argument up or down callback. The sum resets when scrolling goes idle or
 * changes direction.
 */
package ru.quasafen.android.utils;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnVerticalScrollWithPagingSlopListener extends OnVerticalScrollListener {
    public final int mPagingTouchSlop;
    public int mDy;
    public RecyclerView view;

    public OnVerticalScrollWithPagingSlopListener(Context context) {
        final ViewConfiguration conf = ViewConfiguration.get(context);
        mPagingTouchSlop = conf.getScaledPagingTouchSlop();
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.view = recyclerView;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mDy = 0;
        }
    }

    @Override
    public final void onScrolledUp(int dy) {
        // A positive stored value is dropped, so a reversal starts a new sum. With a slop of 16,
        // two scrolls of -10 reach -20 and fire.
        if (mDy < 0) {
            dy += mDy;
        }

        mDy = dy;
        if (mDy < -mPagingTouchSlop) {
            onScrolledUp();
        }
    }

    @Override
    public final void onScrolledDown(int dy) {
        if (mDy > 0) {
            dy += mDy;
        }
        mDy = dy;
        // Down fires only if the list can still scroll up, meaning it is not at the top. The view
        // comes from the latest scroll state change.
        if (mDy > mPagingTouchSlop && view.canScrollVertically(-1)) {
            onScrolledDown();
        }
    }
}
