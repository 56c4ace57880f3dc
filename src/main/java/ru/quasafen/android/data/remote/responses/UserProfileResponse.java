/*
 * Concrete BaseObjectResponse subtype, with ProfileData fixed as its type argument.
 */
package ru.quasafen.android.data.remote.responses;

public class UserProfileResponse extends BaseObjectResponse<ProfileData> {
}
