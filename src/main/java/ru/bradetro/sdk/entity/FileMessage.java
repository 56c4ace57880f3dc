/*
 * Chat file message built from an upload result. The constructor copies name and url from the
 * FileUploadedResponse and fills in a new random id, the current time and a Visitor creator.
 * setCreator can later replace that creator.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.UUID;

/**
 * <b>File object</b>
 * <p>
 * File for chat.
 *
 */
public final class FileMessage extends BaseEntity implements GenericMessage {

    public static final String TYPE = "file";

    /**
     * Message ID
     */
    @NonNull
    public String id;

    /**
     * File name
     */
    @NonNull
    public String name;

    /**
     * File link
     */
    @NonNull
    public String url;

    /**
     * Message timestamp
     */
    @NonNull
    public Date createdAt;

    /**
     * Marked transient, so Gson serialization leaves the creator out of the message.
     */
    @NonNull
    public transient Creator creator;

    public FileMessage(FileUploadedResponse fileUploadedResponse) {
        // The id is generated locally and is not taken from the upload response.
        this.id = UUID.randomUUID().toString();
        this.name = fileUploadedResponse.name;
        this.url = fileUploadedResponse.url;
        this.createdAt = new Date();
        this.creator = new Visitor();
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void setCreator(@NonNull Creator creator) {
        this.creator = creator;
    }
}
