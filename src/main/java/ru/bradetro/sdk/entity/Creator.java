package ru.bradetro.sdk.entity;

/**
 * Author of a chat message: a {@link Visitor} or an {@link Employee}.
 */
public interface Creator {
}
