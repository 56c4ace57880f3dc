/*
 * Declares the two calls a chat toolbar view exposes, one to show an error and one to hide it.
 */
package ru.quasafen.android.ui.toolbarRE;

public interface ChatToolbarMvpView {
    void showError();

    void hideError();
}
