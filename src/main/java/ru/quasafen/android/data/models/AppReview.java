/*
 * Takes a snapshot of one stored flag at construction, so later changes to the stored record are
 * not seen.
 */
package ru.quasafen.android.data.models;

import ru.quasafen.android.data.local.cache.models.RealmReview;

/**
 * Detached copy of the stored review state, readable after the Realm is closed.
 */
public class AppReview {

    private final boolean shouldReview;

    /**
     * The stored flag is an int; 1 means the user should be asked to rate the app.
     */
    public AppReview(RealmReview realmReview) {
        // Any value other than 1 gives false, including 0, 2 and negative numbers.
        this.shouldReview = realmReview.isUserShouldReview() == 1;
    }

    public boolean isShouldReview() {
        return shouldReview;
    }
}
