/*
 * Realm-stored copy of a modifier group's id and title. Realm uses the no-argument constructor,
 * and the other two fill the fields from plain values or a ModifierGroup.
 */
package ru.quasafen.android.data.local.cache.models

import io.realm.RealmObject
import ru.quasafen.android.data.models.modifiers.ModifierGroup

open class RealmModifierGroup() : RealmObject() {

    open var id: Long = 0

    open var title: String = ""

    constructor(
        id: Long = 0,
        title: String = ""
    ) : this() {
        this.id = id
        this.title = title
    }

    /**
     * Mirrors the ModifierGroup constructor that takes a RealmModifierGroup, so a group can go
     * into the cache and come back out.
     */
    constructor(modifierGroup: ModifierGroup) : this() {
        id = modifierGroup.id
        title = modifierGroup.title
    }
}
