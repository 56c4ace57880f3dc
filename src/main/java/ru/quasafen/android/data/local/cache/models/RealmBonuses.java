/*
 * Stores a cart bonus in Realm by copying a ValidatedCartBonus. The id is kept, and each non-null
 * gift becomes a RealmGift in a list created up front. Cart turns each stored instance back into a
 * ValidatedCartBonus.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmList;
import io.realm.RealmObject;

import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartGifts;

/**
 * Realm-stored bonus chosen for the cart: its id and its gifts. The gift list is never null.
 */
public class RealmBonuses extends RealmObject {

    private int id;
    private RealmList<RealmGift> gifts;

    /**
     * Creates the gift list here as well, so an instance made without a bonus still has a
     * non-null, empty list.
     */
    public RealmBonuses() {
        gifts = new RealmList<>();
    }

    /**
     * Null gift entries are skipped.
     */
    public RealmBonuses(ValidatedCartBonus bonus) {
        gifts = new RealmList<>();
        id = bonus.getId();
        if (bonus.getGifts() != null) {
            for (ValidatedCartGifts gift : bonus.getGifts()) {
                if (gift != null) {
                    gifts.add(new RealmGift(gift));
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public RealmList<RealmGift> getGifts() {
        return gifts;
    }
}
