/*
 * Builds analytics attribute maps: cart lines from product groups, Booleans turned into 1 or 0,
 * and the "from" source value, optionally nested under a block name.
 */
package ru.quasafen.android.analytics.loggers

import ru.quasafen.android.data.models.ProductGroup

/**
 * A null list yields an empty list; otherwise each group yields exactly one map, in the same
 * order.
 */
internal fun getCartItems(productGroups: List<ProductGroup>?): List<Map<String, Any?>> {
  val items = mutableListOf<Map<String, Any?>>()
  if (productGroups == null) {
    return items
  }
  for (productGroup in productGroups) {
    val item = HashMap<String, Any>()
    val product = productGroup.product
    // Quantity is always set; a present product supplies id, name, price and old price, otherwise
    // the group's own productId and price are used and no name is set.
    item["quantity"] = productGroup.amount
    if (product != null) {
      item["item_id"] = product.id
      item["item_name"] = product.name
      item["price"] = product.price
      item["full_price"] = product.oldPrice
    } else {
      item["item_id"] = productGroup.productId
      item["price"] = productGroup.price
      // fall back to the current price when there is no old price
      item["full_price"] = if (productGroup.oldPriceForGroup > 0.0) productGroup.oldPriceForGroup else productGroup.price
    }
    items.add(item)
  }
  return items
}

internal fun Map<String, Any?>.setBooleanAsInt(): Map<String, Any?> {
  // Booleans become 1 or 0 and every other value, null included, passes through: {"a" to true, "b"
  // to "x"} becomes {"a" to 1, "b" to "x"}.
  return mapValues {
    when {
      it.value is Boolean && it.value as Boolean -> 1
      it.value is Boolean && !(it.value as Boolean) -> 0
      else -> it.value
    }
  }
}

internal fun fromName(categoryName: String, from: String): String {
  // Only the literal "category" is swapped for the category name: fromName("Milk", "search")
  // returns "search", fromName("Milk", "category") returns "Milk".
  if (from != "category") {
    return from
  }
  return categoryName
}

fun fromWithBlock(eventAttributes: MutableMap<String, Any?>, from: String, fromBlock: String?) {
  if (fromBlock.isNullOrBlank()) {
    eventAttributes["from"] = from
  } else {
    // With fromBlock "banner" and from "main", "from" becomes {"banner": "main"}; a null or blank
    // block stores the plain string.
    eventAttributes["from"] = hashMapOf(fromBlock to from)
  }
}
