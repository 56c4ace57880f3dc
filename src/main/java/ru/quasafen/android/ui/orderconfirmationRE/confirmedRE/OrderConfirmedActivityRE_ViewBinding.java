/*
 * Binds the six view fields of OrderConfirmedActivityRE by id on top of the toolbar base binding,
 * and clears them on unbind. The base constructor runs first, so the toolbar bindings are in place
 * before this class's fields are set. unbind clears this class's fields and then calls the base
 * unbind.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedRE;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class OrderConfirmedActivityRE_ViewBinding extends ToolbarActivityRE_ViewBinding {
    public OrderConfirmedActivityRE target;

    @UiThread
    public OrderConfirmedActivityRE_ViewBinding(OrderConfirmedActivityRE target, View source) {
        super(target, source);
        this.target = target;

        target.buttonToMainMenu = Utils.findRequiredViewAsType(source, R.id.buttonToMainMenu, "field 'buttonToMainMenu'", AppCompatButton.class);
        // The field named textManagerCallNotifier is bound to the view whose id is
        // textOrderInfoBlock.
        target.textManagerCallNotifier = Utils.findRequiredViewAsType(source, R.id.textOrderInfoBlock, "field 'textManagerCallNotifier'", AppCompatTextView.class);
        target.adTextView = Utils.findRequiredViewAsType(source, R.id.adTextView, "field 'adTextView'", AppCompatTextView.class);
        target.buttonWithLink = Utils.findRequiredViewAsType(source, R.id.buttonWithLink, "field 'buttonWithLink'", AppCompatButton.class);
        target.titleOrderStatus = Utils.findRequiredViewAsType(source, R.id.titleOrderStatus, "field 'titleOrderStatus'", TextView.class);
        target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.deliveryTime, "field 'deliveryTime'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderConfirmedActivityRE target = this.target;
        // Guards against a second unbind: target is nulled before the fields, so a repeat call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonToMainMenu = null;
        target.textManagerCallNotifier = null;
        target.adTextView = null;
        target.buttonWithLink = null;
        target.titleOrderStatus = null;
        target.deliveryTime = null;

        // Runs last, so the base class releases its toolbar bindings after this class's own.
        super.unbind();
    }
}
