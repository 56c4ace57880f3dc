/*
 * Binds the close and wait buttons of the status dialog into its fields and nulls both on unbind.
 * It implements Unbinder directly, so no other views are bound.
 */
package ru.quasafen.android.ui.orderconfirmationRE.sbpPayment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public final class SbpPaymentStatusBottomSheetDialog_ViewBinding implements Unbinder {
  public SbpPaymentStatusBottomSheetDialog target;

  @UiThread
  public SbpPaymentStatusBottomSheetDialog_ViewBinding(SbpPaymentStatusBottomSheetDialog target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has another type, so the dialog's layout
    // must hold both buttons.
    target.sbpCloseButton = Utils.findRequiredViewAsType(source, R.id.sbpCloseButton, "field 'sbpCloseButton'", AppCompatButton.class);
    target.sbpWaitButton = Utils.findRequiredViewAsType(source, R.id.sbpWaitButton, "field 'sbpWaitButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    SbpPaymentStatusBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws at the check rather than
    // silently succeeding.
    this.target = null;

    target.sbpCloseButton = null;
    target.sbpWaitButton = null;
  }
}
