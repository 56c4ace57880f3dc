/*
 * Sent through sendTypingEvent without awaiting a result, so with no open socket it is dropped
 * rather than queued.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;

/**
 * <b>VisitorTyping object</b>
 * <p>
 * The text the visitor is typing, shown to the employee before it is sent.
 */
public final class VisitorTypingEvent extends BaseEntity {

    public static final String TYPE = "visitorTyping";

    @NonNull
    public String content;

    public VisitorTypingEvent(@NonNull String content) {
        this.content = content;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
