/*
 * Represents one chat message on the app side: its sender side, text, date, sender id, remote and
 * local file links, download id and a state string. The generating constructors give each message
 * a random UUID. The LTTextMessage constructor leaves the UUID unset. Setters let the link,
 * download id, UUID and state change after construction. Equality and hashing cover all of these
 * fields, so any such change also changes the message's identity.
 */
package ru.quasafen.android.data.models.bradetro;

import java.util.Objects;

import sdk.models.LTTextMessage;

public class MessageModel {


    /**
     * messageState is stored as a String, so this enum's values are not enforced by the field's
     * type.
     */
    public enum MessageState {SENDING, ERROR, EMPTY}

    /**
     * Set to a random value in three constructors and left null by the LTTextMessage one. Because
     * equals compares it, two messages with the same text and date from generating constructors
     * are still unequal.
     */
    private String UUID;
    private boolean isVisitorMessage;
    private String senderId;
    private String text;
    private String date;
    private String id;
    /**
     * httpLink and localLink default to empty strings, but the six-argument constructor overwrites
     * httpLink with whatever it is given, including null.
     */
    private String httpLink = "";
    private String localLink = "";
    private Integer downloadId;
    private String messageState;

    public MessageModel(boolean isVisitorMessage,
                        String text,
                        String date) {
        this.isVisitorMessage = isVisitorMessage;
        this.text = text;
        this.date = date;
        this.UUID = java.util.UUID.randomUUID().toString();
    }

    /**
     * Messages built from LTTextMessage are always marked as not from the visitor, and senderId,
     * messageState and UUID stay null.
     */
    public MessageModel(LTTextMessage ltTextMessage) {
        this.isVisitorMessage = false;
        this.text = ltTextMessage.getText();
        this.date = ltTextMessage.getTimestamp();
    }

    public MessageModel(boolean isVisitorMessage,
                        String text,
                        String date,
                        String senderId,
                        String httpLink,
                        String messageState) {
        this.isVisitorMessage = isVisitorMessage;
        this.text = text;
        this.date = date;
        this.senderId = senderId;
        this.httpLink = httpLink;
        this.messageState = messageState;
        this.UUID = java.util.UUID.randomUUID().toString();
    }

    public MessageModel(boolean isVisitorMessage,
                        String text,
                        String date,
                        String senderId,
                        String messageState) {
        this.isVisitorMessage = isVisitorMessage;
        this.text = text;
        this.date = date;
        this.senderId = senderId;
        this.messageState = messageState;
        this.UUID = java.util.UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public boolean isVisitorMessage() {
        return isVisitorMessage;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getHttpLink() {
        return httpLink;
    }

    public void setHttpLink(String httpLink) {
        this.httpLink = httpLink;
    }

    public Integer getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Integer downloadId) {
        this.downloadId = downloadId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getMessageState() {
        return messageState;
    }

    public void setMessageState(String messageState) {
        this.messageState = messageState;
    }

    public String getLocalLink() {
        return localLink;
    }

    public void setLocalLink(String localLink) {
        this.localLink = localLink;
    }

    /**
     * Compares every field except id. Two messages created from LTTextMessage with equal text and
     * date are equal, since both UUIDs are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageModel that = (MessageModel) o;
        return isVisitorMessage() == that.isVisitorMessage() &&
                Objects.equals(getSenderId(), that.getSenderId()) &&
                Objects.equals(getText(), that.getText()) &&
                Objects.equals(getDate(), that.getDate()) &&
                Objects.equals(getHttpLink(), that.getHttpLink()) &&
                Objects.equals(getLocalLink(), that.getLocalLink()) &&
                Objects.equals(getDownloadId(), that.getDownloadId()) &&
                Objects.equals(getMessageState(), that.getMessageState()) &&
                Objects.equals(getUUID(), that.getUUID());
    }

    /**
     * Hashes the same fields equals compares, keeping the two consistent. Mutating the state,
     * links or UUID while the message sits in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(isVisitorMessage(), getSenderId(),
                getText(), getDate(), getHttpLink(),
                getLocalLink(), getDownloadId(), getMessageState(),
                getUUID());
    }
}
