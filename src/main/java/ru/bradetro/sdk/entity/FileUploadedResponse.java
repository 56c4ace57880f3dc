/*
 * Parsed by Gson from the upload answer and wrapped in a FileMessage before sending.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;

/**
 * Answer of the file upload: the stored file's name and its link.
 */
public final class FileUploadedResponse {

    @NonNull
    public String name;

    @NonNull
    public String url;
}
