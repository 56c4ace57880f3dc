/*
 * Binds BaseObjectResponse's payload type to OrderInfo and adds no members of its own.
 */
package ru.quasafen.android.data.remote.responses;

import ru.quasafen.android.data.models.OrderInfo;

public class OrderInfoResponse extends BaseObjectResponse<OrderInfo> {
}
