/*
 * Unchecked exception for pagination errors, carrying only a message.
 */
package ru.quasafen.android.utils.pagination;

public class PagingException extends RuntimeException {
    public PagingException(String message) {
        super(message);
    }
}
