/*
 * Types the shared object response wrapper with CheckCodeData as its payload.
 */
package ru.quasafen.android.data.remote.responses;

public class CheckCodeResponse extends BaseObjectResponse<CheckCodeData> {
}
