/*
 * Concrete BaseListResponse subtype, with UserAddressData fixed as its type argument.
 */
package ru.quasafen.android.data.remote.responses;

public class UserAddressesResponse extends BaseListResponse<UserAddressData> {
}
