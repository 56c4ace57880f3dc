/*
 * Keeps a product Tag's code and name in Realm. They are copied from the Tag's getters and read
 * back through the matching getters.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;

import ru.quasafen.android.data.models.Tag;

/**
 * Realm-stored copy of a product Tag.
 */
public class RealmTag extends RealmObject {

    private String code;
    private String name;

    public RealmTag() {
    }

    public RealmTag(Tag tag) {
        code = tag.getCode();
        name = tag.getName();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
