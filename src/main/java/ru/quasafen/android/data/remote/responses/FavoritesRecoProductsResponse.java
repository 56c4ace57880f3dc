/*
 * Gives BaseObjectResponse a FavoritesRecoProductsData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class FavoritesRecoProductsResponse extends BaseObjectResponse<FavoritesRecoProductsData>
{
}
