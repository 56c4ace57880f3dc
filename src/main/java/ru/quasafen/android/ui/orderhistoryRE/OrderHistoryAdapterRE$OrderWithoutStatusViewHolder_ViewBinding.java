/*
 * Binds the four card views of an OrderWithoutStatusViewHolder by id from its inflated item view,
 * and nulls them on unbind. Each lookup is required and checked against the expected class, so a
 * missing or mismatched view fails in the constructor.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class OrderHistoryAdapterRE$OrderWithoutStatusViewHolder_ViewBinding implements Unbinder {
  public OrderHistoryAdapterRE.OrderWithoutStatusViewHolder target;

  @UiThread
  public OrderHistoryAdapterRE$OrderWithoutStatusViewHolder_ViewBinding(
      OrderHistoryAdapterRE.OrderWithoutStatusViewHolder target, View source) {
    this.target = target;

    target.layoutRootOrder = Utils.findRequiredViewAsType(source, R.id.layoutRootOrder, "field 'layoutRootOrder'", CardView.class);
    target.textOrderNumber = Utils.findRequiredViewAsType(source, R.id.textOrderNumber, "field 'textOrderNumber'", TextView.class);
    target.textOrderDate = Utils.findRequiredViewAsType(source, R.id.textOrderDate, "field 'textOrderDate'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryAdapterRE.OrderWithoutStatusViewHolder target = this.target;
    // Clearing target before the fields marks the binding as spent, so calling unbind again throws
    // instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRootOrder = null;
    target.textOrderNumber = null;
    target.textOrderDate = null;
    target.textPrice = null;
  }
}
