/*
 * Shows a list of toppings with checkboxes and keeps the selected ones at the top. setData stores
 * the group and the list, rebuilds the selection from the group's own toppings, sorts the list,
 * and diffs it against the previous list to notify the RecyclerView. A tap on a row calls
 * toggleTopping, which edits the selection and the group's toppings, tells the listener, and runs
 * setData again so the order refreshes. The first non-null list given to setData fixes the order
 * used within each half.
 */
package ru.quasafen.android.ui.productRE

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.quasafen.android.R
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.data.models.Topping
import ru.quasafen.android.databinding.ItemProductToppingBinding

open class ProductToppingsAdapter @Inject constructor() :
    RecyclerView.Adapter<ProductToppingsAdapter.ProductToppingsViewHolder>() {

    /**
     * Holds the toppings in display order after sorting, and rows are bound by their index into
     * this list.
     */
    var toppings: MutableList<Topping>? = null
        private set
    private var productGroup: ProductGroup? = null
    /**
     * setData clears this set and refills it from productGroup.toppings, so the group's list
     * decides the selection each time setData runs.
     */
    open val selectedIds: MutableSet<Long> = mutableSetOf()
    /**
     * Zero means no limit on the number of rows.
     */
    var maxVisibleToppings: Int = 0
    private var onSelectedToppingsUpdate: OnSelectedToppingsUpdateListener? = null

    open val isSortingEnabled = true

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ) = ProductToppingsViewHolder(
        binding = ItemProductToppingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int {
        // The row count is capped only when a limit is set and the list is longer than it: 8
        // toppings with a limit of 5 give 5 rows, while 4 toppings give 4 rows.
        return if (maxVisibleToppings == 0 || (getSortedToppings()?.size
                ?: 0) <= maxVisibleToppings
        ) toppings?.size ?: 0 else maxVisibleToppings
    }

    override fun onBindViewHolder(
        holder: ProductToppingsViewHolder,
        position: Int
    ) = holder.bind(position = position)

    fun getSortedToppings(): List<Topping>? = sortedToppings(toppings)

    fun setOnSelectedToppingsUpdate(callback: OnSelectedToppingsUpdateListener) {
        onSelectedToppingsUpdate = callback
    }

    open fun toggleTopping(topping: Topping) {
        if (topping.id !in selectedIds) {
            selectedIds.add(topping.id)
            productGroup?.toppings?.add(topping)
        } else {
            // filter builds a separate list first, so entries are removed from the group's
            // toppings outside that iteration, and every entry with a matching id is removed.
            productGroup?.toppings?.filter { it.id == topping.id }?.forEach {
                productGroup?.toppings?.remove(it)
            }

            selectedIds.remove(topping.id)
        }

        // If the group or the list is null, the method returns here, and neither the listener nor
        // setData runs.
        onSelectedToppingsUpdate?.onSelectedToppingsUpdate(
            productGroup ?: return,
            toppings ?: return
        )

        // Re-sorting through setData moves the toggled topping between the selected and unselected
        // halves.
        setData(productGroup = productGroup ?: return, toppings = toppings)
    }

    // Selected toppings first, then unselected ones, each in the key order of initialPositions
    fun sortedToppings(t: List<Topping>?): List<Topping>? {
        if (t == null) return null
        // With sorting off, the list keeps the order the caller gave.
        if (!isSortingEnabled) return t

        val sortedList = mutableListOf<Topping>()

        // Only ids recorded in initialPositions appear in the result, and each of them must exist
        // in t or first throws.
        val unselectedToppings =
            initialPositions.keys.filterNot { id ->
                isToppingSelected(id = id)
            }.map { id -> t.first { it.id == id } }

        val selectedToppings =
            initialPositions.keys.filter { id ->
                isToppingSelected(id = id)
            }.map { id -> t.first { it.id == id } }

        sortedList.addAll(selectedToppings)
        sortedList.addAll(unselectedToppings)

        return sortedList
    }

    fun isToppingSelected(id: Long) = id in selectedIds

    /**
     * setData fills this map once and then keeps it, and sortedToppings reads only its key order.
     */
    private val initialPositions = linkedMapOf<Long, Int>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        productGroup: ProductGroup,
        toppings: List<Topping>?
    ) {
        // The old list is kept before it is overwritten so that the diff can compare the old and
        // new order.
        val oldToppings = this.toppings

        this.productGroup = productGroup
        this.toppings = toppings?.toMutableList()

        selectedIds.clear()
        selectedIds.addAll(productGroup.toppings.map { it.id })

        // Only the first non-null list sets the base order, and later lists do not change it.
        if (this.initialPositions.isEmpty() && toppings != null) {
            toppings.forEachIndexed { index, topping ->
                initialPositions[topping.id] = index
            }
        }

        this.toppings = getSortedToppings()?.toMutableList()

        this.toppings?.let {
            val diffCallback = DiffUtilCallback(newList = it, oldList = oldToppings)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun getSelectedToppingIds() =
        selectedIds

    inner class ProductToppingsViewHolder(
        private val binding: ItemProductToppingBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("ClickableViewAccessibility")
        fun bind(position: Int) {
            val resources = itemView.context.resources

            toppings?.get(position)?.apply {
                binding.toppingName.text = name

                binding.textProductPrice.text =
                    "%s %s".format(this.price.toInt(), resources.getString(R.string.rubble))

                binding.textProductWeight.text =
                    "%s %s".format(this.weight.toInt(), resources.getString(R.string.gram))

                binding.checkTopping.isChecked = isToppingSelected(id = id)

                binding.checkTopping.setOnClickListener(null)

                // The checkbox forwards its taps to the whole item
                binding.checkTopping.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            binding.toppingInfoLayout.performClick()
                        }
                    }
                    return@setOnTouchListener true
                }

                if (isToppingSelected(id = id)) {
                    binding.toppingInfoLayout.setBackgroundResource(
                        R.drawable.background_product_topping_selected
                    )

                    binding.checkTopping.buttonTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.new_blueberry))
                } else {
                    binding.toppingInfoLayout.setBackgroundResource(R.drawable.background_product_topping)

                    binding.checkTopping.buttonTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.gray_b3))
                }

                binding.toppingInfoLayout.setOnClickListener {
                    toggleTopping(this)

                    // Posting defers the rebind until the current click has finished, and it uses
                    // the position captured when the row was bound.
                    it.post {
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    class DiffUtilCallback(
        private val newList: List<Topping>,
        private val oldList: List<Topping>?
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Every pair counts as the same item, so the diff reports no moves, and positions
            // whose id changed are rebound as changes.
            return true
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList ?: return false
            return old[oldItemPosition].id == newList[newItemPosition].id
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun forceUpdate() {
        // Rebinds every row, since changing maxVisibleToppings alone notifies nothing.
        notifyDataSetChanged()
    }
}
