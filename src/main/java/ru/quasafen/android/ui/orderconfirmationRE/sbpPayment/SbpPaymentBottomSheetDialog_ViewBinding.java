/*
 * Binds the FragmentContainerView with id sbpFragmentContainer into the dialog's fcvSbp field and
 * nulls it on unbind. It implements Unbinder directly with no parent binding, so nothing else is
 * bound or released.
 */
package ru.quasafen.android.ui.orderconfirmationRE.sbpPayment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public final class SbpPaymentBottomSheetDialog_ViewBinding implements Unbinder {
  public SbpPaymentBottomSheetDialog target;

  @UiThread
  public SbpPaymentBottomSheetDialog_ViewBinding(SbpPaymentBottomSheetDialog target, View source) {
    this.target = target;

    target.fcvSbp = Utils.findRequiredViewAsType(source, R.id.sbpFragmentContainer, "field 'fcvSbp'", FragmentContainerView.class);
  }

  @Override
  public void unbind() {
    SbpPaymentBottomSheetDialog target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fcvSbp = null;
  }
}
