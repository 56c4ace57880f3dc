/*
 * The three row kinds; MessagesAdapter turns a view type back into one through values().
 */
package ru.quasafen.android.ui.newChat.adapter;

/**
 * Row kinds of the chat list; the ordinal is the adapter's view type.
 */
public enum ItemType {
    CHAT_MESSAGE,
    DATE,
    EMPLOYEE_TYPING
}
