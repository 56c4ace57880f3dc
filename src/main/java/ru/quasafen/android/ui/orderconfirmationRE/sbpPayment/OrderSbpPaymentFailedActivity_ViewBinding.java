/*
 * Binds the buttonSbpBackToPay button into OrderSbpPaymentFailedActivity and nulls it on unbind,
 * calling the toolbar binding before binding the button and after clearing it.
 */
package ru.quasafen.android.ui.orderconfirmationRE.sbpPayment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public final class OrderSbpPaymentFailedActivity_ViewBinding extends ToolbarActivityRE_ViewBinding {
  public OrderSbpPaymentFailedActivity target;

  @UiThread
  public OrderSbpPaymentFailedActivity_ViewBinding(OrderSbpPaymentFailedActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout under source has no AppCompatButton with id buttonSbpBackToPay.
    target.buttonSbpBackToPay = Utils.findRequiredViewAsType(source, R.id.buttonSbpBackToPay, "field 'buttonSbpBackToPay'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    OrderSbpPaymentFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.buttonSbpBackToPay = null;

    super.unbind();
  }
}
