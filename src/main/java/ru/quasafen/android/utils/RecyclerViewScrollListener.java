/*
 * Turns vertical scroll steps of a LinearLayoutManager list into three callbacks: a downward step
 * reports itself, and an upward step near the top asks for older items if the subclass allows it.
 */
package ru.quasafen.android.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * For a list that loads older items at its top: scrolling up to within LOAD_THRESHOLD items of
 * the first one asks for more (while canLoadMore), scrolling down is reported as such.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    public static final int LOAD_THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;

    public RecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A positive dy means the user scrolled toward later items, a negative one toward earlier
        // items, and zero means neither.
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            // For example, first visible position 2 ≤ 3 requests a load while canLoadMore holds;
            // NO_POSITION, on an empty list, never does. Every upward step inside the threshold
            // asks again, so canLoadMore has to turn false while a load runs.
            if (firstVisible != RecyclerView.NO_POSITION && firstVisible <= LOAD_THRESHOLD && canLoadMore()) {
                onLoadRequest();
            }
        }
    }

    public abstract void onScrollDown();

    public abstract void onLoadRequest();

    public abstract boolean canLoadMore();
}
