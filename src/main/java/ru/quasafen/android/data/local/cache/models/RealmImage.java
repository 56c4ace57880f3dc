/*
 * Stores the small, medium and large values of a product Image as Realm fields. The Image
 * constructor copies them one by one, and plain getters read them back.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;

import ru.quasafen.android.data.models.Image;

/**
 * Realm-stored copy of a product Image.
 */
public class RealmImage extends RealmObject {

    private String small;
    private String medium;
    private String large;

    public RealmImage() {
    }

    public RealmImage(Image image) {
        small = image.getSmall();
        medium = image.getMedium();
        large = image.getLarge();
    }

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }
}
