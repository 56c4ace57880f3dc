/*
 * Binds the activity's state views by id onto its fields and clears them again on unbind. Every
 * lookup is optional, so a layout missing a view leaves that field null, which is why the activity
 * null-checks each one. The error button is not bound here; the activity finds it itself in
 * inflateView.
 */
package ru.quasafen.android.ui.progressRE;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class ProgressActivityRE_ViewBinding implements Unbinder {

    public ProgressActivityRE target;

    @UiThread
    public ProgressActivityRE_ViewBinding(ProgressActivityRE target, View source) {
        this.target = target;

        // Uses the supplied root view as the search source, so only views under it are found.
        target.viewFlipperState = Utils.findOptionalViewAsType(source, R.id.viewFlipperState, "field 'viewFlipperState'", ViewFlipper.class);
        target.imageEmpty = Utils.findOptionalViewAsType(source, R.id.imageEmpty, "field 'imageEmpty'", AppCompatImageView.class);
        target.textEmptyTitle = Utils.findOptionalViewAsType(source, R.id.textEmptyTitle, "field 'textEmptyTitle'", AppCompatTextView.class);
        target.textEmptyDescription = Utils.findOptionalViewAsType(source, R.id.textEmptyDescription, "field 'textEmptyDescription'", AppCompatTextView.class);
        target.buttonEmpty = Utils.findOptionalViewAsType(source, R.id.buttonEmpty, "field 'buttonEmpty'", AppCompatButton.class);
        target.imageError = Utils.findOptionalViewAsType(source, R.id.imageError, "field 'imageError'", AppCompatImageView.class);
        target.textErrorTitle = Utils.findOptionalViewAsType(source, R.id.textErrorTitle, "field 'textErrorTitle'", AppCompatTextView.class);
        target.textErrorDescription = Utils.findOptionalViewAsType(source, R.id.textErrorDescription, "field 'textErrorDescription'", AppCompatTextView.class);
    }

    @Override @CallSuper
    public void unbind() {
        ProgressActivityRE target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field this binding set, so the activity no longer refers to these views.
        target.viewFlipperState = null;
        target.imageEmpty = null;
        target.textEmptyTitle = null;
        target.textEmptyDescription = null;
        target.buttonEmpty = null;
        target.imageError = null;
        target.textErrorTitle = null;
        target.textErrorDescription = null;
    }
}
