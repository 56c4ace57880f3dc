package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * <b>EmployeeTyping object</b>
 * <p>
 * The event signals that the employee is typing a message
 * <p>
 * ("employee is typing").
 *
 */
public final class EmployeeTypingEvent extends BaseEntity {

    /**
     * Type tag for typing events. createdAt is not set by this class.
     */
    public static final String TYPE = "employeeTyping";
    /**
     * message date
     */
    @NonNull
    public Date createdAt;

    @Override
    public String getType() {
        return TYPE;
    }
}
