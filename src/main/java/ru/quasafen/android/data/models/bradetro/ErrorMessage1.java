/*
 * Error message that passes its type and optional id to BaseMessage.
 */
package ru.quasafen.android.data.models.bradetro;

public class ErrorMessage1 extends BaseMessage {
    public ErrorMessage1(TYPE type) {super(type);}

    public ErrorMessage1(TYPE type, String id) {super(type, id);}
}
