/*
 * Connects the title, description and button fields of ErrorBottomSheetDialog to their views in
 * source, and nulls them again in unbind. A missing or wrongly typed view makes the constructor
 * throw. A second unbind throws as well.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class ErrorBottomSheetDialog_ViewBinding implements Unbinder {

    public ErrorBottomSheetDialog target;

    @UiThread
    public ErrorBottomSheetDialog_ViewBinding(ErrorBottomSheetDialog target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", AppCompatTextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'desc'", AppCompatTextView.class);
        target.applyButton = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'applyButton'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorBottomSheetDialog target = this.target;
        // target doubles as the cleared flag: it is nulled before the fields, so any later call
        // stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.desc = null;
        target.applyButton = null;

    }

}
