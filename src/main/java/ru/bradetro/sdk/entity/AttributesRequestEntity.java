/*
 * The messages handler publishes this entity on attributesRequest; the app answers it with
 * sendAttributes.
 */
package ru.bradetro.sdk.entity;

/**
 * <b>AttributesRequest object</b>
 * <p>
 * The server asks for the visitor's attributes; the answer is an {@link AttributesEntity}.
 */
public final class AttributesRequestEntity extends BaseEntity {

    public static final String TYPE = "attributesRequest";

    @Override
    public String getType() {
        return TYPE;
    }
}
