// Stand-in for Realm Java's io.realm.RealmList: a plain ArrayList. Realm turns the unmanaged
// elements of a stored object's lists into stored copies when that object is copied or updated.
package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    /**
     * Walks a snapshot, so deleting an element from Realm (which also removes it from this list)
     * while iterating is safe. remove() removes the last returned element from this list.
     */
    @Override
    public Iterator<E> iterator() {
        // Walks a copy made here, so changing the list while looping throws nothing, unlike
        // Realm's list iterator, which throws ConcurrentModificationException.
        final Object[] snapshot = toArray();
        return new Iterator<E>() {
            private int next;
            private int last = -1;

            @Override
            public boolean hasNext() {
                return next < snapshot.length;
            }

            @SuppressWarnings("unchecked")
            @Override
            public E next() {
                if (next >= snapshot.length) {
                    throw new NoSuchElementException();
                }
                last = next++;
                return (E) snapshot[last];
            }

            @Override
            public void remove() {
                if (last < 0) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < size(); i++) {
                    if (get(i) == snapshot[last]) {
                        RealmList.this.remove(i);
                        break;
                    }
                }
                last = -1;
            }
        };
    }
}
