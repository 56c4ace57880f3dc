/*
 * Binds BaseObjectResponse's payload type to PromoActionInfo and adds no members.
 */
package ru.quasafen.android.data.remote.responses;

import ru.quasafen.android.data.models.PromoActionInfo;

public class PromoActionInfoResponse extends BaseObjectResponse<PromoActionInfo> {
}
