/*
 * Binds the web-view activity's container, chat button and call button after the toolbar parent's
 * bindings. The container must be a FrameLayout. unbind nulls all three fields, then defers to the
 * parent, and a second call throws IllegalStateException.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class OrderWebViewActivity_ViewBinding extends ToolbarActivityRE_ViewBinding {
    public OrderWebViewActivity target;

    @UiThread
    public OrderWebViewActivity_ViewBinding(OrderWebViewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.root_web_view_container, "field 'container'",
                FrameLayout.class);

        // findRequiredView skips the class check, so any view type under these two ids binds.
        target.chatButton =  Utils.findRequiredView(source, R.id.chat_button,
                "field 'chatButton'");

        target.callButton = Utils.findRequiredView(source, R.id.call_button,
                "field 'callButton'");
    }

    @Override
    public void unbind() {
        OrderWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.chatButton = null;
        target.callButton = null;

        super.unbind();
    }
}
