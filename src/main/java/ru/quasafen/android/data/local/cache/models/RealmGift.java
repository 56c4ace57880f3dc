/*
 * Keeps one gift choice of a bonus in Realm as two ints copied from a ValidatedCartGifts.
 * RealmBonuses builds one of these for each non-null gift in the bonus.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;

import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartGifts;

/**
 * Realm-stored gift of a chosen bonus: the gift product id and how many were chosen.
 */
public class RealmGift extends RealmObject {

    private int id;
    private int amount;

    public RealmGift() {
    }

    public RealmGift(ValidatedCartGifts gift) {
        id = gift.getId();
        amount = gift.getAmount();
    }

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }
}
