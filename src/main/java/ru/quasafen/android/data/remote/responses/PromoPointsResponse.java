package ru.quasafen.android.data.remote.responses;

/**
 * Binds BaseObjectResponse's payload type to PromoPointsDetails and adds no members.
 */
public class PromoPointsResponse extends BaseObjectResponse<PromoPointsDetails> {
}
