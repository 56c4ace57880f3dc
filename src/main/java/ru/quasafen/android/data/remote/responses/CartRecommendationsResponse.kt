/*
 * Typed response whose payload is CartRecommendations, via BaseObjectResponse.
 */
package ru.quasafen.android.data.remote.responses

import ru.quasafen.android.data.models.cart.CartRecommendations

class CartRecommendationsResponse : BaseObjectResponse<CartRecommendations>()
