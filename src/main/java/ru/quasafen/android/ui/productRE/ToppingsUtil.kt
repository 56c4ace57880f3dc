package ru.quasafen.android.ui.productRE

import ru.quasafen.android.data.models.Topping

/**
 * Topping helpers of the product screens.
 */
object ToppingsUtil {

    /**
     * Names of a group's chosen toppings joined by commas, the form the composition screen logs;
     * an empty string when there are none.
     */
    fun getSelectedToppingNames(toppings: List<Topping>?): String =
            toppings.orEmpty()
                    .mapNotNull { it.name }
                    .filter { it.isNotEmpty() }
                    .joinToString(",")
}
