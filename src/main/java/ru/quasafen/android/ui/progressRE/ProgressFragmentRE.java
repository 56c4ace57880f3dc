/*
 * The flipper pages are filled from the subclass. At inflate time the data layout goes into
 * viewContent and the error layout into viewError, while the empty page is rebuilt from
 * getEmptyBundle each time the empty state is entered. View fields may be null and every use
 * checks them, so a layout lacking a view simply skips that part. Presenters switch pages through
 * the ProgressMvpView setState methods.
 */
package ru.quasafen.android.ui.progressRE;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.base.BaseFragment;

/**
 * Fragment twin of ProgressActivityRE: one ViewFlipper switches between loading, data, empty and
 * error pages. The empty page can also show a titled list (recyclerView, recyclerTitle) that
 * subclasses fill through injectAdapter / injectLayoutManager.
 */
public abstract class ProgressFragmentRE extends BaseFragment implements ProgressMvpView {

    /**
     * When null, every state change becomes a no-op, because showChild checks it.
     */
    protected ViewFlipper viewFlipperState;

    @Nullable protected AppCompatImageView imageEmpty;
    @Nullable protected AppCompatTextView textEmptyTitle;
    @Nullable protected AppCompatTextView textEmptyDescription;
    @Nullable protected AppCompatButton buttonEmpty;

    @Nullable protected AppCompatImageView imageError;
    @Nullable protected AppCompatTextView textErrorTitle;
    @Nullable protected AppCompatTextView textErrorDescription;
    @Nullable protected AppCompatButton buttonError;

    @Nullable protected RecyclerView recyclerView;
    @Nullable protected AppCompatTextView recyclerTitle;

    @Override
    public int getLayout() {
        return R.layout.fragment_progress_re;
    }

    @Override
    public void inflateView(LayoutInflater inflater, View view) {
        // A layout id of 0 adds nothing.
        ViewGroup viewContent = view.findViewById(R.id.viewContent);
        // A layout without viewContent or viewError just skips that page.
        if (viewContent != null) {
            @LayoutRes int dataViewId = getDataView();
            if (dataViewId != 0)
                viewContent.addView(inflater.inflate(dataViewId, viewContent, false));
        }
        ViewGroup viewError = view.findViewById(R.id.viewError);
        if (viewError != null) {
            @LayoutRes int errorViewId = getErrorView();
            if (errorViewId != 0)
                viewError.addView(inflater.inflate(errorViewId, viewError, false));
        }
    }

    /**
     * Layout put into the data page; return 0 to add nothing.
     */
    @LayoutRes
    public abstract int getDataView();

    /**
     * Default error layout; an override returning 0 leaves the error page with no inflated
     * content.
     */
    @LayoutRes
    public int getErrorView() {
        return R.layout.default_view_state_error_re;
    }

    /**
     * Called each time setStateEmpty runs, so it can return text that has changed since the last
     * time.
     */
    @Nullable
    public abstract EmptyBundle getEmptyBundle();

    /**
     * Runs when the error button is tapped, and only while that button is visible with text.
     */
    public abstract void errorButtonClick();

    /**
     * Runs when the empty-page button is tapped; the listener exists only while the bundle gives
     * the button text.
     */
    public abstract void emptyButtonClick();

    /**
     * Does nothing while recyclerView is null, and the adapter is not kept for a later call.
     */
    public void injectAdapter(RecyclerView.Adapter<?> adapter) {
        if (recyclerView != null) recyclerView.setAdapter(adapter);
    }

    public void injectLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (recyclerView != null) recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Takes a View visibility constant such as View.GONE; ignored when recyclerTitle is null.
     */
    public void setRecyclerTitleVisibility(int visibility) {
        if (recyclerTitle != null) recyclerTitle.setVisibility(visibility);
    }

    public void setRecyclerTitleText(@StringRes int text) {
        if (recyclerTitle != null) recyclerTitle.setText(text);
    }

    /**
     * Rebuilds the empty page: a null bundle hides every empty view, a null image or empty text
     * hides only its own view, and a hidden button loses its listener.
     */
    public void initStateEmpty() {
        EmptyBundle emptyBundle = getEmptyBundle();

        if (emptyBundle != null) {
            if (imageEmpty != null) {
                // Checked before use, since unboxing a null Integer for setImageResource would
                // throw.
                if (emptyBundle.getImage() == null) {
                    imageEmpty.setVisibility(View.GONE);
                } else {
                    imageEmpty.setImageResource(emptyBundle.getImage());
                    imageEmpty.setVisibility(View.VISIBLE);
                }
            }
            setTextOrHide(textEmptyTitle, emptyBundle.getTextTitle());
            setTextOrHide(textEmptyDescription, emptyBundle.getTextDescription());
            if (buttonEmpty != null) {
                if (TextUtils.isEmpty(emptyBundle.getTextButton())) {
                    buttonEmpty.setVisibility(View.GONE);
                    buttonEmpty.setOnClickListener(null);
                } else {
                    buttonEmpty.setText(emptyBundle.getTextButton());
                    buttonEmpty.setOnClickListener(v -> emptyButtonClick());
                    buttonEmpty.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (imageEmpty != null) imageEmpty.setVisibility(View.GONE);
            if (textEmptyTitle != null) textEmptyTitle.setVisibility(View.GONE);
            if (textEmptyDescription != null) textEmptyDescription.setVisibility(View.GONE);
            if (buttonEmpty != null) {
                buttonEmpty.setVisibility(View.GONE);
                buttonEmpty.setOnClickListener(null);
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null like "", so both hide the view; for example, the title "" in a
     * bundle hides the title line.
     */
    private static void setTextOrHide(@Nullable AppCompatTextView textView, String text) {
        if (textView == null) return;
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /** Flipper child order: 0 loading, 1 data, 2 empty, 3 error. */
    private void showChild(int child) {
        // Skips setDisplayedChild when the wanted page is already showing.
        if (viewFlipperState != null && viewFlipperState.getDisplayedChild() != child) viewFlipperState.setDisplayedChild(child);
    }

    @Override
    public void setStateLoading() {
        showChild(0);
    }

    @Override
    public void setStateData() {
        showChild(1);
    }

    @Override
    public void setStateEmpty() {
        // The empty page is filled before it is shown.
        initStateEmpty();
        showChild(2);
    }

    @Override
    public void setStateInternetError() {
        // No title, plus the update button, which calls errorButtonClick so the subclass can
        // retry.
        setStateError(R.drawable.connection_problems, "", getString(R.string.internet_error_message), getString(R.string.update));
    }

    @Override
    public void setStateUnknownServerError() {
        // Reuses the message overload with the generic text, so it also gets the unknown-error
        // image.
        setStateError(getString(R.string.unknown_server_error_title));
    }

    @Override
    public void setStateError(String message) {
        setStateError(R.drawable.unknow_error, "",
                message, getString(R.string.update));
    }

    /** An empty textButton hides the error button and removes its listener. */
    @Override
    public void setStateError(@DrawableRes int image, String title, String text, String textButton) {
        showChild(3);
        // Unlike on the empty page, title and text are set even when empty, so an empty title
        // leaves its view blank but not hidden; the image is always replaced.
        if (imageError != null) imageError.setImageResource(image);
        if (textErrorTitle != null) textErrorTitle.setText(title);
        if (textErrorDescription != null) textErrorDescription.setText(text);
        if (buttonError != null) {
            if (!TextUtils.isEmpty(textButton)) {
                buttonError.setText(textButton);
                buttonError.setOnClickListener(v -> errorButtonClick());
                buttonError.setVisibility(View.VISIBLE);
            } else {
                buttonError.setOnClickListener(null);
                buttonError.setVisibility(View.GONE);
            }
        }
    }
}
