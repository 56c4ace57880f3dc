/*
 * Wraps a ChatMessage as a message row. The key prefix keeps message ids apart from date keys, so
 * a message id equal to a date string still gives a different key.
 */
package ru.quasafen.android.ui.newChat.adapter;

import ru.quasafen.android.ui.newChat.db.entity.ChatMessage;

public final class ChatItem implements AdapterItem {

    public final ChatMessage message;

    public ChatItem(ChatMessage message) {
        this.message = message;
    }

    public String getId() {
        return message.id;
    }

    @Override
    public ItemType getAdapterItemType() {
        return ItemType.CHAT_MESSAGE;
    }

    @Override
    public String getItemKey() {
        return "message:" + message.id;
    }
}
