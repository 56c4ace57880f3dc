/*
 * Common contract for chat messages whose creator is assigned after construction.
 */
package ru.bradetro.sdk.entity;

/**
 * GenericMessage object.
 *
 */

public interface GenericMessage {

    void setCreator(Creator creator);

}
