/*
 * Fills each view field of an OrderViewHolder by looking up its id in the inflated item view, and
 * clears those fields again on unbind. The constructor does every lookup at once. Each lookup is
 * required, so a layout that lacks any of the ten ids fails while the holder is built, with a
 * message naming the field, rather than leaving the field null. The binding keeps the holder in
 * target until unbind, which may run only once.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class OrderHistoryAdapterRE$OrderViewHolder_ViewBinding implements Unbinder {
  public OrderHistoryAdapterRE.OrderViewHolder target;

  @UiThread
  public OrderHistoryAdapterRE$OrderViewHolder_ViewBinding(OrderHistoryAdapterRE.OrderViewHolder target,
      View source) {
    this.target = target;

    target.layoutRootOrder = Utils.findRequiredViewAsType(source, R.id.layoutRootOrder, "field 'layoutRootOrder'", CardView.class);
    target.textOrderNumber = Utils.findRequiredViewAsType(source, R.id.textOrderNumber, "field 'textOrderNumber'", TextView.class);
    target.textOrderDate = Utils.findRequiredViewAsType(source, R.id.textOrderDate, "field 'textOrderDate'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.textOrderStatusPrev = Utils.findRequiredViewAsType(source, R.id.textOrderStatusPrev, "field 'textOrderStatusPrev'", TextView.class);
    // These three are bound as plain View with no class check, because the holder only changes
    // their visibility or background.
    target.orderStatusColorPrev = Utils.findRequiredView(source, R.id.orderStatusColorPrev, "field 'orderStatusColorPrev'");
    target.groupOrderStatusPrev = Utils.findRequiredView(source, R.id.groupOrderStatusPrev, "field 'groupOrderStatusPrev'");
    target.layoutOrderStatusActive = Utils.findRequiredView(source, R.id.layoutOrderStatusActive, "field 'layoutOrderStatusActive'");
    target.textOrderStatusActive = Utils.findRequiredViewAsType(source, R.id.textOrderStatusActive, "field 'textOrderStatusActive'", TextView.class);
    target.layoutOrderStatusActivePoints = Utils.findRequiredViewAsType(source, R.id.layoutOrderStatusActivePoints, "field 'layoutOrderStatusActivePoints'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryAdapterRE.OrderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRootOrder = null;
    target.textOrderNumber = null;
    target.textOrderDate = null;
    target.textPrice = null;
    target.textOrderStatusPrev = null;
    target.orderStatusColorPrev = null;
    target.groupOrderStatusPrev = null;
    target.layoutOrderStatusActive = null;
    target.textOrderStatusActive = null;
    target.layoutOrderStatusActivePoints = null;
  }
}
