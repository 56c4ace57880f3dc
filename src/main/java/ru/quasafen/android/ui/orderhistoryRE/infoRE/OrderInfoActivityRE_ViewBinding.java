/*
 * Binds the repeat button and the order list into the activity's fields after the parent binding
 * has done the toolbar views. unbind clears them and then lets the parent clear its own.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class OrderInfoActivityRE_ViewBinding extends ToolbarActivityRE_ViewBinding {
  public OrderInfoActivityRE target;

  @UiThread
  public OrderInfoActivityRE_ViewBinding(OrderInfoActivityRE target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required; a layout lacking either id fails here, with the field name in the
    // message.
    target.repeatOrderButton = Utils.findRequiredViewAsType(source, R.id.repeatOrderButton, "field 'repeatOrderButton'", AppCompatButton.class);
    target.recyclerViewOrderList = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderList, "field 'recyclerViewOrderList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderInfoActivityRE target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatOrderButton = null;
    target.recyclerViewOrderList = null;

    super.unbind();
  }
}
