package ru.quasafen.android.data.models

/** Возвращает `true`, если у продукта есть модификаторы, хотя бы одна группа модификаторов в котором содержит больше одного дочернего модификатора */
val Product.hasModifiers: Boolean
    get() = modifierGroups?.isNotEmpty() == true && modifiers?.groupBy { it.group }?.any { it.value.size > 1 } == true
