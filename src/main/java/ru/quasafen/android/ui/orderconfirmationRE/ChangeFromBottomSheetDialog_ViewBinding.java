/*
 * Binds ChangeFromBottomSheetDialog's view fields. The constructor looks up each view by id in the
 * inflated layout and assigns it to the dialog, failing if a view is absent or of another type.
 * unbind nulls those fields and the target reference. A second call to unbind throws
 * IllegalStateException.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import ru.quasafen.android.R;

public class ChangeFromBottomSheetDialog_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public ChangeFromBottomSheetDialog target;

    @UiThread
    public ChangeFromBottomSheetDialog_ViewBinding(ChangeFromBottomSheetDialog target, View source) {
        this.target = target;

        // The quoted field description is used in the exception message when the view is missing.
        target.changeFromLayout = Utils.findRequiredViewAsType(source, R.id.changeFromLayout, "field 'changeFromLayout'", LinearLayout.class);
        target.withoutChange = Utils.findRequiredViewAsType(source, R.id.withoutChangeFrom, "field 'withoutChange'", AppCompatButton.class);
        target.buttonApply = Utils.findRequiredViewAsType(source, R.id.buttonApply, "field 'buttonApply'", AppCompatButton.class);
        target.changeFromEditText = Utils.findRequiredViewAsType(source, R.id.changeFrom, "field 'changeFromEditText'", EditText.class);
        target.minChangeFromError = Utils.findRequiredViewAsType(source, R.id.min_change_from_error_tv, "field 'minChangeFromError'", TextView.class);
        target.chipGroupChangeFrom = Utils.findRequiredViewAsType(source, R.id.chip_group_change_from, "field 'chipGroupChangeFrom'", ChipGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the target reference be cleared before its fields are nulled.
        ChangeFromBottomSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changeFromLayout = null;
        target.withoutChange = null;
        target.buttonApply = null;
        target.changeFromEditText = null;
        target.minChangeFromError = null;
        target.chipGroupChangeFrom = null;
    }
}
