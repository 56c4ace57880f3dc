/*
 * A typing indicator row with the fixed key "typing", so DiffUtil sees every typing row as the
 * same one, whatever message it wraps.
 */
package ru.quasafen.android.ui.newChat.adapter;

import ru.quasafen.android.ui.newChat.db.entity.ChatMessage;

public final class EmployeeTypingItem implements AdapterItem {

    public final ChatMessage message;

    public EmployeeTypingItem(ChatMessage message) {
        this.message = message;
    }

    @Override
    public ItemType getAdapterItemType() {
        return ItemType.EMPLOYEE_TYPING;
    }

    @Override
    public String getItemKey() {
        return "typing";
    }
}
