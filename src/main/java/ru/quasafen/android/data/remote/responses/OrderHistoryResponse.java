/*
 * Binds BaseObjectResponse's payload type to OrderHistoryData and adds no members.
 */
package ru.quasafen.android.data.remote.responses;

public class OrderHistoryResponse extends BaseObjectResponse<OrderHistoryData> {
}
