/*
 * Department entity with an id, name and order; compareTo sorts departments by ascending order.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;

/**
 * <b>Department object</b>
 * <p>
 * Department for client request
 *
 */
public final class Department extends BaseEntity implements Comparable<Department> {

    public static final String TYPE = "department";
    /**
     * department id
     */
    @NonNull
    public String id;
    /**
     * department name
     */
    @NonNull
    public String name;
    /**
     * department order
     */
    public int order;

    /**
     * Sets only the id; name stays null and order stays 0 after this constructor.
     */
    public Department(@NonNull String id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Subtracts the orders, so the lower order sorts first: order 1 against order 3 gives -2.
     */
    @Override
    public int compareTo(Department department) {
        return order - department.order;
    }
}
