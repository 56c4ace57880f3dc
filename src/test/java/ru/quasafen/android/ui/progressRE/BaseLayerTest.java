package ru.quasafen.android.ui.progressRE;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import ru.quasafen.android.utils.PaginationUtil;
import ru.quasafen.android.utils.pagination.PagingRecyclerViewAdapter;

/** The base layer that every list screen rests on: the error states of a failed request, and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLayerTest {

    @Test
    public void aFailedRequestShowsTheMatchingErrorState() {
        RecordingView view = new RecordingView();
        ProgressPresenter<RecordingView> presenter = new ProgressPresenter<RecordingView>() {
            @Override
            public void unsubscribe() {
            }
        };
        presenter.attachView(view);

        presenter.requestError(new UnknownHostException("api"));
        assertEquals("internet", view.state);
        presenter.requestError(new IOException("Заказ не найден"));
        assertEquals("error: Заказ не найден", view.state);
        presenter.requestError(new RuntimeException());
        assertEquals("unknown", view.state);
    }

    @Test
    public void pagesAreAskedFromTheLoadedCountOnceEachUntilAnEmptyPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows adapter = new Rows();
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(720, 1280));

        List<Integer> asked = new ArrayList<>();
        Disposable paging = PaginationUtil.paging(list, offset -> {
            asked.add(offset);
            return Observable.just(offset < 40 ? Collections.nCopies(20, "item") : Collections.<String>emptyList());
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(page -> {
            adapter.addNewItems(page);
            adapter.notifyDataSetChanged();
        });
        for (int round = 0; round < 6; round++) {
            settle();
            list.scrollToPosition(adapter.getItemCount() - 1);
            list.scrollBy(0, 10);
        }
        paging.dispose();

        assertEquals(List.of(0, 20, 40), asked);
        assertEquals(40, adapter.getRealItemCount());
    }

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static final class Rows extends PagingRecyclerViewAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class RecordingView implements ProgressMvpView {
        String state;

        @Override public void setStateLoading() { state = "loading"; }
        @Override public void setStateData() { state = "data"; }
        @Override public void setStateEmpty() { state = "empty"; }
        @Override public void setStateInternetError() { state = "internet"; }
        @Override public void setStateUnknownServerError() { state = "unknown"; }
        @Override public void setStateError(String message) { state = "error: " + message; }
        @Override public void setStateError(int image, String title, String text, String textButton) { state = "error: " + text; }
        @Override public void showProgressDialog() { }
        @Override public void hideProgressDialog() { }
        @Override public void show500ErrorDialog(PublishSubject<Object> retrySubject) { }
        @Override public void hide500ErrorDialog() { }
        @Override public void showKeyboard() { }
        @Override public void finishActivity() { }
    }
}
