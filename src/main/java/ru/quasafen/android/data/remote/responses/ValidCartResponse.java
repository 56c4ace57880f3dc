/*
 * Concrete BaseObjectResponse subtype, with ValidCart fixed as its type argument.
 */
package ru.quasafen.android.data.remote.responses;

import ru.quasafen.android.data.models.cart.ValidCart;

public class ValidCartResponse extends BaseObjectResponse<ValidCart> {
}
