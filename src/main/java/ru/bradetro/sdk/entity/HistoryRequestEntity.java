/*
 * Sent by getHistory, whose Single completes with the HistoryEntity carrying this entity's
 * correlation id; limit is passed as given, with no range check here.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.Nullable;

/**
 * <b>HistoryRequest object</b>
 * <p>
 * Asks for up to {@code limit} messages before {@code messageId} (the newest ones when null);
 * the server answers with an update of the same correlation id.
 */
public final class HistoryRequestEntity extends BaseEntity {

    public static final String TYPE = "getHistory";

    @Nullable
    public String messageId;

    public int limit;

    public HistoryRequestEntity(@Nullable String messageId, int limit) {
        this.messageId = messageId;
        this.limit = limit;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
