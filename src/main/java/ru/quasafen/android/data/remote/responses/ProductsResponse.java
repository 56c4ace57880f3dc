/*
 * Binds BaseObjectResponse's payload type to ProductsData and adds no members.
 */
package ru.quasafen.android.data.remote.responses;

public class ProductsResponse extends BaseObjectResponse<ProductsData> {
}
