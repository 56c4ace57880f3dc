/*
 * paging joins a source of offsets, built from scroll events on the main thread, to the listener's
 * page loads on the io scheduler. Subscribing registers the scroll listener and disposing removes
 * it. Loading ends once a page comes back shorter than the largest one before it; with a layout
 * manager other than LinearLayoutManager only the first request is ever made.
 */
package ru.quasafen.android.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.quasafen.android.utils.pagination.PagingListener;
import ru.quasafen.android.utils.pagination.PagingRecyclerViewAdapter;

/**
 * Scroll-driven paging: asks for the page after the items already in the list at once, then again
 * each time the list is scrolled (a layout pass is no scroll) to within LOAD_THRESHOLD items of its end, until the adapter
 * reports that all items are loaded.
 */
public class PaginationUtil {

    /**
     * With 40 items, a scroll that shows index 34 or later asks for more.
     */
    public static final int LOAD_THRESHOLD = 5;

    /**
     * Each offset is the number of items loaded so far (getRealItemCount of a paging adapter,
     * otherwise the adapter's item count) and is asked for once; pages come in request order.
     */
    public static <T> Observable<List<T>> paging(RecyclerView recyclerView, PagingListener<T> pagingListener) {
        // Largest page size so far, kept in an array so the lambdas can update it.
        int[] previous = {0};
        // distinctUntilChanged drops repeated scroll requests while a page is loading and the
        // count hasn't moved, and concatMap loads one page at a time. Pages of 20, 20 and 7: the 7
        // is passed on, then the stream completes.
        return offsets(recyclerView)
                .distinctUntilChanged()
                .observeOn(Schedulers.io())
                .concatMap(pagingListener::onNextPage)
                // a page shorter than the one before it is the last
                .takeUntil(page -> page.size() < (previous[0] = Math.max(previous[0], page.size())))
                // callers take an empty page for "nothing found": it reaches them only as the first page
                .filter(page -> !page.isEmpty() || previous[0] == 0);
    }

    private static Observable<Integer> offsets(RecyclerView recyclerView) {
        // The emitter body runs on the main thread, where the listener is added and the adapter is
        // read.
        return Observable.<Integer>create(emitter -> {
            RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    // a layout pass reports (0, 0): only a real scroll asks for the next page
                    if ((dx != 0 || dy != 0) && !emitter.isDisposed() && isNearEnd(view) && !allItemsLoaded(view)) {
                        emitter.onNext(loadedCount(view));
                    }
                }
            };
            recyclerView.addOnScrollListener(listener);
            // Disposal removes the listener, on the main thread through unsubscribeOn.
            emitter.setCancellable(() -> recyclerView.removeOnScrollListener(listener));
            // The first request goes out at subscription without waiting for a scroll.
            if (!allItemsLoaded(recyclerView)) emitter.onNext(loadedCount(recyclerView));
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }

    private static boolean isNearEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager never counts as near the end.
        if (!(layoutManager instanceof LinearLayoutManager)) return false;
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        return lastVisible != RecyclerView.NO_POSITION
                && lastVisible >= layoutManager.getItemCount() - 1 - LOAD_THRESHOLD;
    }

    private static boolean allItemsLoaded(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // An adapter of another type never reports completion, so then only a short page ends the
        // stream.
        return adapter instanceof PagingRecyclerViewAdapter && ((PagingRecyclerViewAdapter<?>) adapter).allItemsLoaded;
    }

    private static int loadedCount(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) return 0;
        if (adapter instanceof PagingRecyclerViewAdapter) return ((PagingRecyclerViewAdapter<?>) adapter).getRealItemCount();
        return adapter.getItemCount();
    }
}
