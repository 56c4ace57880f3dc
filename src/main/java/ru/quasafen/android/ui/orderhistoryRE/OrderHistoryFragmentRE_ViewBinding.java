/*
 * Binds the fragment's order list through ButterKnife, on top of the progress fragment's bindings,
 * and clears that binding again on unbind.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class OrderHistoryFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
    public OrderHistoryFragmentRE target;

    @UiThread
    public OrderHistoryFragmentRE_ViewBinding(OrderHistoryFragmentRE target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the layout lacks recyclerViewOrderHistory or when
        // that view is not a RecyclerView. The field name passed here appears in the error
        // message.
        target.recyclerViewOrderHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderHistory, "field 'recyclerViewOrderHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderHistoryFragmentRE target = this.target;
        // A second unbind fails because the first one set target to null. The local copy lets the
        // view field be cleared before the parent bindings are released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.recyclerViewOrderHistory = null;
        super.unbind();
    }
}
