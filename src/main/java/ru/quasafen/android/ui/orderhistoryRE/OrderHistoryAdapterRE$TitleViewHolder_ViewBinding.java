/*
 * Binds the single title TextView of a TitleViewHolder by id when the holder is built and nulls it
 * on unbind. A missing id fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class OrderHistoryAdapterRE$TitleViewHolder_ViewBinding implements Unbinder {
  public OrderHistoryAdapterRE.TitleViewHolder target;

  @UiThread
  public OrderHistoryAdapterRE$TitleViewHolder_ViewBinding(
      OrderHistoryAdapterRE.TitleViewHolder target, View source) {
    this.target = target;

    // The same view serves both the active and the finished header; only the text set later
    // differs.
    target.textTitleOrderStatus = Utils.findRequiredViewAsType(source, R.id.textTitleOrderStatus, "field 'textTitleOrderStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryAdapterRE.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitleOrderStatus = null;
  }
}
