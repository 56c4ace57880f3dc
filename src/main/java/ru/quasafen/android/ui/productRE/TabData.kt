/*
 * Pairs a modifier with whether its tab is currently selected.
 */
package ru.quasafen.android.ui.productRE

import ru.quasafen.android.data.models.modifiers.Modifier

data class TabData (
    val modifier: Modifier,
    val isSelected: Boolean
)
