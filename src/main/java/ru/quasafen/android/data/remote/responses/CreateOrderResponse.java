/*
 * Gives BaseObjectResponse a CreateOrderData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class CreateOrderResponse extends BaseObjectResponse<CreateOrderData>
{
}
