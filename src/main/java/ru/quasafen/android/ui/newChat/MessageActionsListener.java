/*
 * Callbacks, one for each row of the message actions sheet.
 */
package ru.quasafen.android.ui.newChat;

/**
 * Choices of the message actions dialog.
 */
public interface MessageActionsListener {

    void onResend();

    void onCopy();

    void onQuote();
}
