/*
 * Subclasses override only the callbacks they need; all of them default to doing nothing.
 */
package ru.quasafen.android.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a list's scroll events into vertical ones: up, down, and reaching the top.
 */
public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Checked on every callback, so onScrolledToTop can fire many times, including on layout
        // passes with dy 0.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        }
        if (dy < 0) {
            onScrolledUp(dy);
        } else if (dy > 0) {
            onScrolledDown(dy);
        }
    }

    /**
     * The dy-taking forms call the plain ones unless overridden.
     */
    public void onScrolledUp(int dy) {
        onScrolledUp();
    }

    public void onScrolledDown(int dy) {
        onScrolledDown();
    }

    public void onScrolledUp() { }

    public void onScrolledDown() { }

    public void onScrolledToTop() { }
}
