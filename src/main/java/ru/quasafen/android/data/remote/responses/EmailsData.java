package ru.quasafen.android.data.remote.responses;

/**
 * Payload type of EmailsResponse. No code reads that response, so no field of it is mapped.
 */
public class EmailsData {
}
