package ru.quasafen.android.data.remote.responses;

/**
 * Binds BaseObjectResponse's payload type to TechInfoData and adds no members.
 */
public class TechInfoResponse extends BaseObjectResponse<TechInfoData> {
}
