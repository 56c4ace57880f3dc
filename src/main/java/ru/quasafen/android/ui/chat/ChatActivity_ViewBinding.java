/*
 * Binds ChatActivity's error text and chat toolbar from the inflated view tree and clears them
 * again in unbind, on top of the parent toolbar binding.
 */
package ru.quasafen.android.ui.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class ChatActivity_ViewBinding extends ToolbarActivityRE_ViewBinding {
    public ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type.
        target.errorView = Utils.findRequiredViewAsType(source,
                R.id.error_view, "field 'errorView'", TextView.class);
        target.chatToolbar = Utils.findRequiredViewAsType(source,
                R.id.chat_toolbar_re, "field 'chatToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // target is nulled below, so a second unbind call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.errorView = null;
        target.chatToolbar = null;

        super.unbind();
    }
}
