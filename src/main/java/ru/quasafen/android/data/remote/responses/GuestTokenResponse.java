/*
 * Gives BaseObjectResponse a GuestTokenData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class GuestTokenResponse extends BaseObjectResponse<GuestTokenData>
{
}
