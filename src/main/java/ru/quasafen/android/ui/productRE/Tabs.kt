/*
 * Holds the tab entries that belong to one group id.
 */
package ru.quasafen.android.ui.productRE

data class Tabs (
    val groupId: Long,
    val tabs: List<TabData>
)
