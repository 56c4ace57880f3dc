/*
 * Plain text chat message with an id, content, creation date and a transient creator set through
 * setCreator. Its attributes and keyboard are optional and null by default.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

/**
 * <b>Message object</b>
 * <p>
 * Simple text message.
 *
 */
public final class TextMessage extends BaseEntity implements GenericMessage {

    public static final String TYPE = "text";

    @NonNull
    public String id;

    /**
     * Message text
     */
    @NonNull
    public String content;
    /**
     * Creating date
     */
    @NonNull
    public Date createdAt;


    /**
     * Transient, so Gson serialization leaves it out.
     */
    @NonNull
    public transient Creator creator;

    @Nullable
    public Map<String, String> attributes = null;

    @Nullable
    public KeyboardEntity keyboard = null;

    /**
     * Sets only the content; id, createdAt and creator stay null until they are assigned.
     */
    public TextMessage(@NonNull String msg) {
        this.content = msg;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void setCreator(@NonNull Creator creator) {
        this.creator = creator;
    }

}
