/*
 * Receives the tapped modifier and the product id chosen from the selection.
 */
package ru.quasafen.android.ui.productRE

import ru.quasafen.android.data.models.modifiers.Modifier

interface OnModifierClick {
    fun onModifierClick(modifier: Modifier, productId: Long)
}
