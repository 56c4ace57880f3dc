// Stand-in for Realm Java's io.realm.RealmObject: the base class of the models. An object is
// managed once Realm.copyToRealmOrUpdate has stored it (or made it) in a Realm's in-memory store.
package io.realm;

public abstract class RealmObject {

    // Set on the stored copies only; Realm's field copying never reads fields of this class.
    Realm.Store store;

    /**
     * Removes this managed object from its store and from every list or link of other stored
     * objects. Must run inside a write transaction.
     */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Only a stored object can be deleted from Realm");
        }
        store.checkInTransaction();
        store.remove(this);
    }
}
