/*
 * Base activity that shows a screen in one of four states (loading, data, empty or error) by
 * switching the children of a ViewFlipper. inflateView puts the subclass's data layout into
 * viewContent and an error layout into viewError, then finds the error button inside it.
 * Subclasses supply the data layout, an optional empty-state bundle and the two button handlers.
 * The empty and error state methods fill their views before or while flipping, and wire the
 * buttons to the abstract click handlers. Any bound view may be absent, so each use is
 * null-checked.
 */
package ru.quasafen.android.ui.progressRE;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.base.BaseActivity;

public abstract class ProgressActivityRE extends BaseActivity implements ProgressMvpView {

    @Inject AnalyticsManager analyticsManager;

    /**
     * Children are addressed by position: 0 loading, 1 data, 2 empty, 3 error, so the layout must
     * keep that order.
     */
    @Nullable @BindView(R.id.viewFlipperState)
    protected ViewFlipper viewFlipperState;

    @Nullable @BindView(R.id.imageEmpty)
    protected AppCompatImageView imageEmpty;
    @Nullable @BindView(R.id.textEmptyTitle)
    protected AppCompatTextView textEmptyTitle;
    @Nullable @BindView(R.id.textEmptyDescription)
    protected AppCompatTextView textEmptyDescription;
    @Nullable @BindView(R.id.buttonEmpty)
    protected AppCompatButton buttonEmpty;

    @Nullable @BindView(R.id.imageError)
    protected AppCompatImageView imageError;
    @Nullable @BindView(R.id.textErrorTitle)
    protected AppCompatTextView textErrorTitle;
    @Nullable @BindView(R.id.textErrorDescription)
    protected AppCompatTextView textErrorDescription;
    /**
     * Not bound by annotation; inflateView looks it up inside viewError after the error layout is
     * added there, so it stays null until then.
     */
    @Nullable public AppCompatButton buttonError;

    @Override
    public int getLayout() {
        return R.layout.activity_progress_re;
    }

    @Override
    public void inflateView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both containers are optional; a layout without one simply gets no content of that kind.
        ViewGroup viewContent = findViewById(R.id.viewContent);
        // Looked up before the data view is added, as that view may hold a viewError of its own.
        ViewGroup viewError = findViewById(R.id.viewError);
        if (viewContent != null) {
            @LayoutRes int dataViewId = getDataView();
            // A return of 0 means the subclass has no data layout, so nothing is inflated.
            // Inflating with a null root means the inflated root's own layout params are not
            // applied, and addView gives it default ones.
            if (dataViewId != 0)
                viewContent.addView(inflater.inflate(dataViewId, null));
        }
        if (viewError != null) {
            @LayoutRes int errorViewId = getErrorView();
            if (errorViewId != 0)
                viewError.addView(inflater.inflate(errorViewId, null));
            // Searched only within viewError, so a buttonError elsewhere in the layout is not
            // picked up.
            buttonError = viewError.findViewById(R.id.buttonError);
        }
    }

    @LayoutRes
    public abstract int getDataView();

    @LayoutRes
    public int getErrorView() {
        return R.layout.default_view_state_error_re;
    }

    @Nullable
    public abstract EmptyBundle getEmptyBundle();

    public abstract void errorButtonClick();

    public abstract void emptyButtonClick();

    /**
     * Each view is shown only when the bundle has a value for it and hidden otherwise. For
     * example, a bundle with a title but an empty button text shows the title and hides the button
     * with its listener cleared.
     */
    public void initStateEmpty() {
        EmptyBundle emptyBundle = getEmptyBundle();

        if (emptyBundle != null) {
            if (imageEmpty != null) {
                // The image is checked for null rather than 0, and a non-null value is passed to
                // setImageResource.
                if (emptyBundle.getImage() == null) {
                    imageEmpty.setVisibility(View.GONE);
                }
                else {
                    imageEmpty.setImageResource(emptyBundle.getImage());
                    imageEmpty.setVisibility(View.VISIBLE);
                }
            }
            if (textEmptyTitle != null) {
                if (TextUtils.isEmpty(emptyBundle.getTextTitle())) {
                    textEmptyTitle.setVisibility(View.GONE);
                }
                else {
                    textEmptyTitle.setText(emptyBundle.getTextTitle());
                    textEmptyTitle.setVisibility(View.VISIBLE);
                }
            }
            if (textEmptyDescription != null) {
                if (TextUtils.isEmpty(emptyBundle.getTextDescription())) {
                    textEmptyDescription.setVisibility(View.GONE);
                }
                else {
                    textEmptyDescription.setText(emptyBundle.getTextDescription());
                    textEmptyDescription.setVisibility(View.VISIBLE);
                }
            }
            if (buttonEmpty != null) {
                if (TextUtils.isEmpty(emptyBundle.getTextButton())) {
                    buttonEmpty.setVisibility(View.GONE);
                    buttonEmpty.setOnClickListener(null);
                }
                else {
                    buttonEmpty.setText(emptyBundle.getTextButton());
                    // The listener is set again on every call, so the current subclass handler is
                    // always the one attached.
                    buttonEmpty.setOnClickListener(v -> emptyButtonClick());
                    buttonEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // With no bundle, all four empty-state views are hidden.
            if (imageEmpty != null) imageEmpty.setVisibility(View.GONE);
            if (textEmptyTitle != null) textEmptyTitle.setVisibility(View.GONE);
            if (textEmptyDescription != null) textEmptyDescription.setVisibility(View.GONE);
            if (buttonEmpty != null) buttonEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStateLoading() {
        // Skips the call when the loading child is already displayed, so repeated calls do no
        // work; the other state methods use the same guard.
        if (viewFlipperState != null && viewFlipperState.getDisplayedChild() != 0) viewFlipperState.setDisplayedChild(0);
    }

    @Override
    public void setStateData() {
        if (viewFlipperState != null && viewFlipperState.getDisplayedChild() != 1) viewFlipperState.setDisplayedChild(1);
    }

    @Override
    public void setStateEmpty() {
        // The bundle is read each time the empty state is entered, so changes in getEmptyBundle
        // show up without extra calls.
        initStateEmpty();
        if (viewFlipperState != null && viewFlipperState.getDisplayedChild() != 2) viewFlipperState.setDisplayedChild(2);
    }

    @Override
    public void setStateInternetError() {
        // The title is passed as an empty string, so the title view is set to blank text rather
        // than hidden; the button is shown with the update label.
        setStateError(R.drawable.connection_problems, "", getString(R.string.internet_error_message), getString(R.string.update));
    }

    @Override
    public void setStateUnknownServerError() {
        // Routes through the one-argument error state, so the unknown-server title string ends up
        // as the description, with the generic error image and update button.
        setStateError(getString(R.string.unknown_server_error_title));
    }

    @Override
    public void setStateError(String message) {
        setStateError(R.drawable.unknow_error, "",
                message, getString(R.string.update));
    }

    @Override
    public void setStateError(@DrawableRes int image, String title, String text, String textButton) {
        // Flips before filling the views; all four views are updated even when the error child was
        // already displayed, so a second error replaces the first one's content.
        if (viewFlipperState != null && viewFlipperState.getDisplayedChild() != 3) viewFlipperState.setDisplayedChild(3);
        if (imageError != null) imageError.setImageResource(image);
        if (textErrorTitle != null) textErrorTitle.setText(title);
        if (textErrorDescription != null) textErrorDescription.setText(text);
        if (buttonError != null) {
            // An empty or null button text hides the button and drops its listener, so a hidden
            // button can't trigger errorButtonClick.
            if (!TextUtils.isEmpty(textButton)) {
                buttonError.setText(textButton);
                buttonError.setOnClickListener(v -> errorButtonClick());
                buttonError.setVisibility(View.VISIBLE);
            }
            else {
                buttonError.setOnClickListener(null);
                buttonError.setVisibility(View.GONE);
            }
        }
    }
}
