package ru.quasafen.android.data.remote.responses;

/**
 * Binds BaseObjectResponse's payload type to SearchProductsData and adds no members.
 */
public class SearchProductsResponse extends BaseObjectResponse<SearchProductsData> {
}
