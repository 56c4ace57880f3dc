package ru.bradetro.sdk.entity;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * <b>Response object</b>
 * <p>
 * The event is returned as a result of a previous event.
 *
 */

public final class ResponseEntity extends BaseEntity {

    public static final String TYPE = "result";
    /**
     * Body of a returned message
     */
    @Nullable
    public SentMessageBody sentMessage;

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Id and time of the message sent by the previous event. sentMessage may be null.
     */
    public static class SentMessageBody {
        public String id;
        public Date createdAt;
    }

}
