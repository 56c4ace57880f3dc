/*
 * Event message that hands its type and optional id straight to BaseMessage.
 */
package ru.quasafen.android.data.models.bradetro;

public class EventMessage extends BaseMessage {
    public EventMessage(TYPE type) {
        super(type);
    }

    public EventMessage(TYPE type, String id) {
        super(type, id);
    }
}
