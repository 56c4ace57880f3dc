/*
 * Gives BaseObjectResponse a FilteredCategoriesData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class FilteredCategoriesResponse extends BaseObjectResponse<FilteredCategoriesData>
{
}
