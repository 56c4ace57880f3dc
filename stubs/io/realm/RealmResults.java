// Stand-in for Realm Java's io.realm.RealmResults: a read-only snapshot of the stored objects
// that a query matched, in insertion order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    /**
     * A fixed copy; Realm's results are live and follow later writes.
     */
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
