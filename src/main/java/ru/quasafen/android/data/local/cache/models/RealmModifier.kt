/*
 * Stores a Modifier in Realm: its id, title, group and the list of allowed ids. The secondary
 * constructor copies these into properties that already hold their defaults.
 */
package ru.quasafen.android.data.local.cache.models

import io.realm.RealmList
import io.realm.RealmObject
import ru.quasafen.android.data.models.modifiers.Modifier

/**
 * Realm needs the no-argument primary constructor to create managed instances; the secondary
 * constructor only fills fields afterwards.
 */
open class RealmModifier() : RealmObject() {

    open var id: Long = 0

    open var title: String = ""

    open var group: Long = 0

    /**
     * Created empty with each instance, so addAll appends to a fresh list rather than to a shared
     * one.
     */
    open var allowed: RealmList<Long> = RealmList()

    constructor(modifier: Modifier) : this() {
        id = modifier.id
        title = modifier.title
        group = modifier.group
        allowed.addAll(modifier.allowed)
    }
}
