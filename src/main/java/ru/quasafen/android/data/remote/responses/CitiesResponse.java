/*
 * Gives BaseListResponse City elements as the concrete type of a cities reply.
 */
package ru.quasafen.android.data.remote.responses;

import ru.quasafen.android.data.models.City;

public class CitiesResponse extends BaseListResponse<City>
{
}
