package ru.bradetro.sdk.entity;

/**
 * <b>Rating object</b>
 * <p>
 * Dialog rating event.
 *
 */
public final class RatingEvent extends BaseEntity {

    /**
     * The rating value is a string and is not checked here.
     */
    public static final String TYPE = "rating";


    /**
     * Mark value
     */
    public String value;

    @Override
    public String getType() {
        return TYPE;
    }
}
