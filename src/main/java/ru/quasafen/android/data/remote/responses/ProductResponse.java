/*
 * Binds BaseObjectResponse's payload type to ProductData and adds no members.
 */
package ru.quasafen.android.data.remote.responses;

public class ProductResponse extends BaseObjectResponse<ProductData> {
}
