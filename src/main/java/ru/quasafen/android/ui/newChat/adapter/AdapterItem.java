/*
 * The contract the adapter and the diff callback use for every kind of chat list row.
 */
package ru.quasafen.android.ui.newChat.adapter;

/**
 * One row of the chat list.
 */
public interface AdapterItem {

    ItemType getAdapterItemType();

    /**
     * Identity for the diff: the same row across two lists.
     */
    String getItemKey();
}
