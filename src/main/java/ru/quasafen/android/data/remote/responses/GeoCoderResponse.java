/*
 * Gives BaseObjectResponse a single GeoCoderData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class GeoCoderResponse extends BaseObjectResponse<GeoCoderData>
{
}
