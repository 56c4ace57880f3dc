/*
 * Gives BaseObjectResponse a FavoritesData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class FavoritesResponse extends BaseObjectResponse<FavoritesData>
{
}
