/*
 * Binds the fragment's state views, the error button and the optional recommendation list with its
 * caption by id onto its fields, and clears them on unbind. Unlike the activity binding, the state
 * flipper is required, so binding fails if the layout lacks it, while every other view is optional
 * and may end up null. The error button is bound here directly rather than looked up after
 * inflation. Unbinding nulls all eleven fields and can be done only once.
 */
package ru.quasafen.android.ui.progressRE;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class ProgressFragmentRE_ViewBinding implements Unbinder {

    public ProgressFragmentRE target;

    @UiThread
    public ProgressFragmentRE_ViewBinding(ProgressFragmentRE target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing, so every fragment layout must
        // contain the flipper.
        target.viewFlipperState = Utils.findRequiredViewAsType(source, R.id.viewFlipperState, "field 'viewFlipperState'", ViewFlipper.class);
        target.imageEmpty = Utils.findOptionalViewAsType(source, R.id.imageEmpty, "field 'imageEmpty'", AppCompatImageView.class);
        target.textEmptyTitle = Utils.findOptionalViewAsType(source, R.id.textEmptyTitle, "field 'textEmptyTitle'", AppCompatTextView.class);
        target.textEmptyDescription = Utils.findOptionalViewAsType(source, R.id.textEmptyDescription, "field 'textEmptyDescription'", AppCompatTextView.class);
        target.buttonEmpty = Utils.findOptionalViewAsType(source, R.id.buttonEmpty, "field 'buttonEmpty'", AppCompatButton.class);
        target.imageError = Utils.findOptionalViewAsType(source, R.id.imageError, "field 'imageError'", AppCompatImageView.class);
        target.textErrorTitle = Utils.findOptionalViewAsType(source, R.id.textErrorTitle, "field 'textErrorTitle'", AppCompatTextView.class);
        target.textErrorDescription = Utils.findOptionalViewAsType(source, R.id.textErrorDescription, "field 'textErrorDescription'", AppCompatTextView.class);
        // Found anywhere under the source view, not only inside an error container.
        target.buttonError = Utils.findOptionalViewAsType(source, R.id.buttonError, "field 'buttonError'", AppCompatButton.class);
        // The list and caption are looked up by ids that differ from their field names.
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view_empty_cart_recommended, "field 'recyclerView'", RecyclerView.class);
        target.recyclerTitle = Utils.findOptionalViewAsType(source, R.id.recommendations_text_caption_bold, "field 'recyclerTitle'", AppCompatTextView.class);
    }

    @Override @CallSuper
    public void unbind() {
        ProgressFragmentRE target = this.target;
        // A second unbind throws, since target was already cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewFlipperState = null;
        target.imageEmpty = null;
        target.textEmptyTitle = null;
        target.textEmptyDescription = null;
        target.buttonEmpty = null;
        target.imageError = null;
        target.textErrorTitle = null;
        target.textErrorDescription = null;
        target.buttonError = null;
        target.recyclerView = null;
        target.recyclerTitle = null;
    }
}
