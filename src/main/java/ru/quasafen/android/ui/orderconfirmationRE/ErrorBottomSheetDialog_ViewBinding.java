/*
 * Binds the error bottom sheet's title, description and button views to the dialog's fields by
 * resource id, and clears them again. The constructor must run on the UI thread before the fields
 * are used, and unbind() may run only once for each binding.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class ErrorBottomSheetDialog_ViewBinding implements Unbinder {
    private ErrorBottomSheetDialog target;

    @UiThread
    public ErrorBottomSheetDialog_ViewBinding(ErrorBottomSheetDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class. The quoted text names the field in that error.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", AppCompatTextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'desc'", AppCompatTextView.class);
        target.applyButton = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'applyButton'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorBottomSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.desc = null;
        target.applyButton = null;
    }
}
