package ru.quasafen.android.data.remote.responses;

/**
 * Binds BaseObjectResponse's payload type to ToppingsData and adds no members.
 */
public class ToppingsResponse extends BaseObjectResponse<ToppingsData> {

}
