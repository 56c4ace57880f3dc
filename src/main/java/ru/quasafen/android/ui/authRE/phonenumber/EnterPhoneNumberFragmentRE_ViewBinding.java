/*
 * Binds the fragment's three view fields to views of an inflated layout and later clears them. The
 * constructor finds each id in source and casts the view to the field's type. unbind nulls the
 * fields and the stored target, so the fragment stops holding the views. A second unbind throws
 * IllegalStateException because target is already null.
 */
package ru.quasafen.android.ui.authRE.phonenumber;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class EnterPhoneNumberFragmentRE_ViewBinding implements Unbinder {

    public EnterPhoneNumberFragmentRE target;

    @UiThread
    public EnterPhoneNumberFragmentRE_ViewBinding(EnterPhoneNumberFragmentRE target, View source) {
        this.target = target;

        // The quoted field name appears in the exception raised when a required view is absent or
        // of the wrong type.
        target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editTextPhoneNumber, "field 'editTextPhoneNumber'", EditText.class);
        target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layoutNext, "field 'layoutNext'", FrameLayout.class);
        target.privacyPolicyTitle = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTitle, "field 'privacyPolicyTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterPhoneNumberFragmentRE target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextPhoneNumber = null;
        target.layoutNext = null;
        target.privacyPolicyTitle = null;
    }
}
