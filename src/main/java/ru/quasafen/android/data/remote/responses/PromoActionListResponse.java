package ru.quasafen.android.data.remote.responses;

/**
 * Binds BaseObjectResponse's payload type to PromoActionListData and adds no members.
 */
public class PromoActionListResponse extends BaseObjectResponse<PromoActionListData> {
}
