package ru.quasafen.android.data.models.cart

import ru.quasafen.android.data.models.Product

/** Представляет список рекомендаций продуктов в корзине */
data class CartRecommendations(val products: List<Product>)
