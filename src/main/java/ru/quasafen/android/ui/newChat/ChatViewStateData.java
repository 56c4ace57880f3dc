/*
 * An immutable pair that the chat screen reads to decide which bottom panel to show and what input
 * it holds.
 */
package ru.quasafen.android.ui.newChat;

/**
 * What the chat screen shows under the list: the input mode, and plain input, a quote, the
 * department choice or a file preview.
 */
public final class ChatViewStateData {

    public enum State {
        NORMAL,
        QUOTE,
        DEPARTMENTS,
        SEND_FILE_PREVIEW
    }

    /**
     * Picks the panel; inputState carries that panel's data.
     */
    public final State state;
    public final ChatInputState inputState;

    public ChatViewStateData(State state, ChatInputState inputState) {
        this.state = state;
        this.inputState = inputState;
    }
}
