/*
 * A date header row whose key is the date text itself, so headers with equal text count as one row
 * in the diff.
 */
package ru.quasafen.android.ui.newChat.adapter;

public final class DateItem implements AdapterItem {

    public final String date;

    public DateItem(String date) {
        this.date = date;
    }

    @Override
    public ItemType getAdapterItemType() {
        return ItemType.DATE;
    }

    @Override
    public String getItemKey() {
        return "date:" + date;
    }
}
