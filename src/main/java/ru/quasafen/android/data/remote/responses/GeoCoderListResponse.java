/*
 * Gives BaseListResponse GeoCoderData elements, the list form of GeoCoderResponse.
 */
package ru.quasafen.android.data.remote.responses;

public class GeoCoderListResponse extends BaseListResponse<GeoCoderData>
{
}
