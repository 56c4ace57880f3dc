/*
 * Three states a chat input can take: normal, disabled or hidden.
 */
package ru.quasafen.android.ui.newChat;

public enum ChatInputState {
    NORMAL,
    DISABLED,
    HIDDEN
}
