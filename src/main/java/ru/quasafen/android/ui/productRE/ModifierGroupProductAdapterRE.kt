/*
 * Shows modifier groups as rows of tabs in a RecyclerView and works out again which modifiers stay
 * visible and selected each time a tab is tapped. setData builds the groups once and fills both
 * items, which is what the adapter shows, and allItems, the full set that each later recalculation
 * starts from. Each view holder rebuilds its TabLayout in bind and sends tab selection to
 * calculateSelections. That method filters allItems by shared allowed products, diffs the result
 * into items, and reports the tapped modifier with a chosen product id through onModifierClick, so
 * onModifierClick must be assigned before any tab is tapped.
 */
package ru.quasafen.android.ui.productRE

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import ru.quasafen.android.R
import ru.quasafen.android.data.models.modifiers.Modifier
import ru.quasafen.android.utils.Utils

class ModifierGroupProductAdapterRE @Inject constructor() :
    RecyclerView.Adapter<ModifierGroupProductAdapterRE.ModifierProductViewHolder>() {
    /**
     * getItemCount and getItem read this list, and calculateSelections replaces its contents on
     * every tap.
     */
    private var items = mutableListOf<Tabs>()
    /**
     * Only setData writes this list, so every recalculation starts from all modifiers and tabs
     * hidden by an earlier tap can come back.
     */
    private var allItems = mutableListOf<Tabs>()


    /**
     * Reading this before assignment throws, and calculateSelections reads it whenever at least
     * one modifier is picked.
     */
    lateinit var onModifierClick: OnModifierClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifierProductViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.modifiers_layout, parent, false)
        return ModifierProductViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: ModifierProductViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data, ::calculateSelections)
    }

    override fun getItemCount(): Int = this.items.size

    override fun getItemId(position: Int): Long {
        return getItem(position).groupId
    }

    fun getItem(position: Int): Tabs {
        return items[position]
    }


    /**
     * Groups modifiers by group in order of first appearance. In each group only the first
     * modifier whose allowed list contains productId starts selected. For example, with A allowed
     * [5], B allowed [5,6] and productId 5, A is selected and B is not. A group with no such
     * modifier starts with nothing selected.
     */
    fun setData(modifiers: List<Modifier>, productId: Long) {
        // Later calls are ignored while any group is shown, so the starting selection is computed
        // once.
        if (this.items.isNotEmpty()) return
        val modifiersTabs: MutableList<Tabs> = modifiers.groupBy { it.group }.map { (group, groupedModifiers) ->
            var isTabSelected = false
            val tabs = groupedModifiers.map { modifier ->
                val isSelected = if (modifier.allowed.contains(productId) && !isTabSelected) {
                    isTabSelected = true
                    true
                } else {
                    false
                }
                TabData(modifier, isSelected = isSelected)
            }
            Tabs(group, tabs)
        }.toMutableList()
        // Both lists hold the same Tabs objects; calculateSelections builds copies and never
        // changes these in place.
        this.items.addAll(modifiersTabs)
        this.allItems.addAll(modifiersTabs)
    }

    /**
     * Runs when a tab is selected. For example, tap X in group G1 with allowed [1,2], while G2
     * holds Y with allowed [3], marked selected, and Z with allowed [2]. Y shares nothing with X
     * and is dropped, while Z is kept and picked. G2 then shows only Z, selected, and the product
     * id reported is 2.
     */
    fun calculateSelections(tabSelectedModifier: TabData) {

        // Tabs from other groups that share an allowed product with the selected one
        val allTabs = this.items.groupBy { it.groupId }
        // The tapped tab is kept but the other tabs of its group are dropped, so the pick for its
        // own group is always the tapped tab. Filtering reads items, so isSelected reflects what
        // is shown now.
        val keptTabs: List<TabData> =
            allTabs.values.map { group ->
                group.map { tabs ->
                    tabs.tabs.filter {
                        if (it == tabSelectedModifier) {
                            return@filter true
                        } else {
                            if (it.modifier.group == tabSelectedModifier.modifier.group || it.modifier.group == tabSelectedModifier.modifier.group) {
                                return@filter false
                            } else {
                                if (!it.modifier.allowed.any { it in tabSelectedModifier.modifier.allowed }) {
                                    return@filter false
                                }
                            }
                        }
                        return@filter true
                    }
                }
            }.flatten().flatten()

        // One modifier per group: the selected one, otherwise the first
        val selectedModifiers = keptTabs.map { _ ->
            keptTabs.groupBy { it.modifier.group }.values.mapNotNull { tabsData ->
                val selected = tabsData.firstOrNull { it.isSelected }
                selected ?: tabsData.firstOrNull()
            }
        }
        val pickedModifiers = selectedModifiers.flatten().distinct().toMutableList()

        // Picks are matched by id, so the copies made from allItems below are marked selected by
        // id and not by equality.
        val pickedModifierIds = pickedModifiers.map { it.modifier.id }

        // In the tapped group every tab stays, and only the one whose id was picked is selected.
        // Other groups keep only tabs that share an allowed product with the tapped modifier. A
        // group left with no tabs stays in the list with an empty tab list.
        val updatedItems = allItems.map { tabs ->
            val updatedTabs = tabs.tabs.mapNotNull { tab ->
                if (tabSelectedModifier.modifier.group == tab.modifier.group) {
                    tab.copy(isSelected = tab.modifier.id in pickedModifierIds)
                } else if (tab.modifier.allowed.any { it in tabSelectedModifier.modifier.allowed }) {
                    tab.copy(isSelected = tab.modifier.id in pickedModifierIds)
                } else null
            }

            tabs.copy(tabs = updatedTabs)
        }
        val diff = DiffUtil.calculateDiff(DiffCallback(this.items, updatedItems))
        // The new list goes in before dispatchUpdatesTo because the adapter reads getItemCount and
        // getItem while it handles the notifications.
        this.items.clear()
        this.items.addAll(updatedItems)
        diff.dispatchUpdatesTo(this)

        // The product allowed by most of the selected modifiers
        val mostAllowedProductId = pickedModifiers.flatMap { it.modifier.allowed }
            .groupBy { it }
            .maxByOrNull { it.value.size }
            ?.key ?: return
        // mostAllowedProductId is the product id listed most often across the picked modifiers,
        // and the first wins a tie. For example, allowed [1,2] and [2,3] give 2. With nothing
        // picked, no callback fires.
        onModifierClick.onModifierClick(tabSelectedModifier.modifier, mostAllowedProductId)
    }


    /**
     * Each holder shows one Tabs group and keeps the listener it attached, so the next bind can
     * remove it.
     */
    inner class ModifierProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.tab_layout)
        lateinit var tabLayout: TabLayout

        private var listener: TabLayout.OnTabSelectedListener? = null
        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(
            tabs: Tabs,
            onSelect: (TabData) -> Unit
        ) {
            // The old listener comes off before tabs are cleared and selected, and the new one is
            // added only after the loop, so select() during bind never calls calculateSelections.
            listener?.let { tabLayout.removeOnTabSelectedListener(it) }

            tabLayout.removeAllTabs()
            tabs.tabs.forEach { tabData ->
                val newTab = addTab(tabLayout.newTab(), tabData)
                // Tabs are added unselected. Only those marked isSelected are then selected, and
                // their backgrounds are set here directly because no listener is attached yet.
                tabLayout.addTab(newTab, false)
                if (tabData.isSelected) {
                    newTab.select()
                    ViewCompat.setBackground(
                        newTab.view,
                        AppCompatResources.getDrawable(newTab.view.context, R.drawable.bubble_tab_selected)
                    )
                } else {
                    ViewCompat.setBackground(
                        newTab.view,
                        AppCompatResources.getDrawable(newTab.view.context, R.drawable.bubble_tab_unselected)
                    )
                }
                // The cast needs LinearLayout params on the tab view; any other type throws
                // ClassCastException. Each tab gets 2dp margins on every side and fills the width.
                val layoutParams = newTab.view.layoutParams as LinearLayout.LayoutParams
                val margin = Utils.dpToPx(2.0)
                layoutParams.setMargins(
                    margin,
                    margin,
                    margin,
                    margin
                )
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT

                newTab.view.layoutParams = layoutParams
            }
            listener = createOnTabListener(onSelect)
            tabLayout.addOnTabSelectedListener(listener!!)
        }

        fun addTab(tab: TabLayout.Tab, tabsData: TabData): TabLayout.Tab {
            // The tag carries the TabData so the listener can pass it back to onSelect; the id
            // comes from its hashCode.
            tab.id = tabsData.hashCode()
            tab.text = tabsData.modifier.title
            tab.tag = tabsData
            return tab
        }

        fun createOnTabListener(onSelect: (TabData) -> Unit): TabLayout.OnTabSelectedListener {
            return object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // A tab whose tag is not TabData only gets the selected background and
                    // triggers no recalculation.
                    val data = tab.tag as? TabData
                    data?.let(onSelect)
                    ViewCompat.setBackground(
                        tab.view,
                        AppCompatResources.getDrawable(tab.view.context, R.drawable.bubble_tab_selected)
                    )
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    ViewCompat.setBackground(
                        tab.view,
                        AppCompatResources.getDrawable(tab.view.context, R.drawable.bubble_tab_unselected)
                    )
                }
                /**
                 * Tapping the tab that is already selected does nothing, so no recalculation or
                 * callback happens.
                 */
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            }
        }
    }
}
