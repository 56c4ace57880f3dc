/*
 * Compares two snapshots of chat rows for DiffUtil: keys decide identity, then message fields
 * decide whether a kept row needs rebinding. Both lists are held by reference and must not change
 * while the diff runs.
 */
package ru.quasafen.android.ui.newChat.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import ru.quasafen.android.ui.newChat.db.entity.ChatMessage;

/**
 * Rows are the same when their keys match; a message row changes when its text, file, time or
 * sent state does.
 */
public final class ChatMessageDiffUtil extends DiffUtil.Callback {

    private final List<AdapterItem> oldItems;
    private final List<AdapterItem> newItems;

    public ChatMessageDiffUtil(List<AdapterItem> oldItems, List<AdapterItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).getItemKey().equals(newItems.get(newPosition).getItemKey());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        AdapterItem oldItem = oldItems.get(oldPosition);
        AdapterItem newItem = newItems.get(newPosition);
        // Date and typing rows have nothing else to compare: their key already holds all they
        // show, so a matching key means unchanged.
        if (!(oldItem instanceof ChatItem) || !(newItem instanceof ChatItem)) {
            return true;
        }
        ChatMessage a = ((ChatItem) oldItem).message;
        ChatMessage b = ((ChatItem) newItem).message;
        // keyboard is compared by reference, so a new KeyboardEntity with the same buttons counts
        // as a change and rebinds the row.
        return Objects.equals(a.content, b.content)
                && Objects.equals(a.fileUrl, b.fileUrl)
                && Objects.equals(a.createdAt, b.createdAt)
                && a.sentState == b.sentState
                && a.keyboard == b.keyboard;
    }
}
