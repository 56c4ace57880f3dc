/*
 * Looks up the order-confirmed screen's views in the given root view and stores them in the
 * activity's fields, then nulls them on unbind. The parent binding runs first in the constructor
 * and last in unbind, so toolbar views are bound before these fields and released after them.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedVM;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public final class OrderConfirmedActivityVM_ViewBinding extends ToolbarActivityRE_ViewBinding {
  public OrderConfirmedActivityVM target;

  @UiThread
  public OrderConfirmedActivityVM_ViewBinding(OrderConfirmedActivityVM target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, so a
    // layout without one of these ids breaks construction; the quoted string names the field in
    // that error.
    target.buttonToMainMenu = Utils.findRequiredViewAsType(source, R.id.buttonToMainMenu, "field 'buttonToMainMenu'", AppCompatButton.class);
    // The field textManagerCallNotifier is bound to the view with id textOrderInfoBlock, so field
    // and id names differ here.
    target.textManagerCallNotifier = Utils.findRequiredViewAsType(source, R.id.textOrderInfoBlock, "field 'textManagerCallNotifier'", AppCompatTextView.class);
    target.titleOrderStatus = Utils.findRequiredViewAsType(source, R.id.titleOrderStatus, "field 'titleOrderStatus'", TextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.deliveryTime, "field 'deliveryTime'", TextView.class);
    target.rvSubscriptions = Utils.findRequiredViewAsType(source, R.id.rvSubscriptions, "field 'rvSubscriptions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmedActivityVM target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonToMainMenu = null;
    target.textManagerCallNotifier = null;
    target.titleOrderStatus = null;
    target.deliveryTime = null;
    target.rvSubscriptions = null;

    super.unbind();
  }
}
