package ru.bradetro.sdk.entity;

/**
 * The visitor of this device as the author of a message.
 */
public final class Visitor implements Creator {
}
