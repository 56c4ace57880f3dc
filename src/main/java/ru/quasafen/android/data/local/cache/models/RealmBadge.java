/*
 * Holds a Badge's type and image as Realm fields. The Badge constructor copies them in, and
 * Badge's own RealmBadge constructor reads them back out through the getters.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;

import ru.quasafen.android.data.models.Badge;

/**
 * Realm-stored copy of a product Badge.
 */
public class RealmBadge extends RealmObject {

    private String type;
    private String image;

    public RealmBadge() {
    }

    public RealmBadge(Badge badge) {
        type = badge.getType();
        image = badge.getImage();
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
