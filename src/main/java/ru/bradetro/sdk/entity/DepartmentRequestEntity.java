package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * <b>DepartmentRequest object</b>
 * <p>
 * use this event to specify department(s) for client request
 *
 */
public final class DepartmentRequestEntity extends BaseEntity {

    /**
     * The departments list has no initial value and must be assigned before use.
     */
    public static final String TYPE = "departmentRequest";
    /**
     * department list
     */
    @NonNull
    public List<Department> departments;

    @Override
    public String getType() {
        return TYPE;
    }
}
