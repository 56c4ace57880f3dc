package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <b>History object</b>
 * <p>
 * Update with a list of chat messages.
 *
 */
public final class HistoryEntity extends BaseEntity {

    /**
     * messages is transient, so Gson leaves it empty. It has to be filled separately.
     */
    public static final String TYPE = "update";
    /**
     * Creating date
     */
    @NonNull
    public Date createdAt;
    /**
     * Order message
     */
    @NonNull
    public transient List<GenericMessage> messages = new ArrayList<>();

    @Override
    public String getType() {
        return TYPE;
    }
}
