package ru.quasafen.android.data.remote.responses;

/**
 * Binds BaseObjectResponse's payload type to SearchInfoData and adds no members.
 */
public class SearchInfoResponse extends BaseObjectResponse<SearchInfoData> {
}
