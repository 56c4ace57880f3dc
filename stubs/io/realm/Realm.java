// Stand-in for Realm Java's io.realm.Realm: an in-memory object store. Each configuration name (in
// the app's files folder) has one store shared by all its Realm instances, holding stored copies of the models per class.
// Writes change the store at once: there is no rollback.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    private static boolean initialized;
    /** The app's files folder, where a real Realm keeps its files: each app install has its own stores. */
    private static String folder;
    private static final Map<String, Store> stores = new HashMap<>();

    final Store store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Realm.init needs a context");
        }
        initialized = true;
        folder = context.getFilesDir().getAbsolutePath();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Realm.getInstance needs a configuration");
        }
        if (!initialized) {
            throw new IllegalStateException("Realm.init(Context) has not been called");
        }
        Store store = stores.get(folder + "/" + configuration.name);
        if (store == null) {
            store = new Store();
            stores.put(folder + "/" + configuration.name, store);
        }
        // Every call gives a new instance over the shared store, with no per-thread cache or
        // reference count, and any thread may use it; Realm hands back the thread's cached
        // instance and throws when an instance is used from another thread.
        return new Realm(store);
    }

    /**
     * Drops every object stored under this configuration's name. Instances still open keep the
     * dropped store; new instances start empty.
     */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Drops the store even while instances are open, while Realm throws IllegalStateException
        // when asked to delete a Realm that still has open instances.
        stores.remove(folder + "/" + configuration.name);
        return true;
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("This thread already has a write transaction open");
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction is open on this Realm");
        }
        endTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("executeTransaction needs a transaction");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            // Only gives up the write lock: changes the transaction made before failing stay in
            // the store, while Realm cancels the transaction and rolls them back.
            if (inTransaction) {
                endTransaction();
            }
            throw e;
        }
        if (inTransaction) {
            commitTransaction();
        }
    }

    /**
     * Ends an open transaction of this instance first.
     */
    @Override
    public void close() {
        if (inTransaction) {
            endTransaction();
        }
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores the object and, recursively, the objects in its links and lists. An object whose
     * class has a stored object with an equal @PrimaryKey value updates that one. Returns the
     * stored object; a stored object passed in is returned itself, its new list elements stored.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("A null object cannot be stored");
        }
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("copyToRealmOrUpdate needs a @PrimaryKey field in " + object.getClass());
        }
        store.checkInTransaction();
        synchronized (store) {
            // The returned object is a plain model instance, so its setters also work outside a
            // transaction and change the store at once, while a managed Realm object throws
            // IllegalStateException when it is changed outside a write transaction.
            return store.manage(object, new IdentityHashMap<>());
        }
    }

    /**
     * Deep copies of stored objects, detached from the store.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            for (E object : realmObjects) {
                if (object == null || object.store == null) {
                    throw new IllegalArgumentException("Only stored objects can be copied from Realm");
                }
                copies.add(Store.detach(object, new IdentityHashMap<>()));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.checkInTransaction();
        synchronized (store) {
            for (RealmObject object : store.all(clazz)) {
                store.remove(object);
            }
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance is closed");
        }
    }

    private void endTransaction() {
        inTransaction = false;
        store.writeLock.unlock();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /**
     * The persisted fields of a model: its own and its superclasses' up to RealmObject, less
     * static, transient and synthetic ones.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> cached = FIELDS.get(clazz);
        if (cached != null) {
            return cached;
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        FIELDS.put(clazz, fields);
        return fields;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static final class Store {

        final ReentrantLock writeLock = new ReentrantLock();
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

        void checkInTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Stored objects change only inside a write transaction");
            }
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
            List<RealmObject> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }

        private List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        /**
         * Takes the object out of its table, out of every stored list that holds it, and clears
         * every stored link to it.
         */
        synchronized void remove(RealmObject object) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.removeIf(stored -> stored == object);
            }
            object.store = null;
            for (List<RealmObject> each : tables.values()) {
                for (RealmObject stored : each) {
                    for (Field field : fields(stored.getClass())) {
                        Object value = get(field, stored);
                        if (value == object) {
                            set(field, stored, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(element -> element == object);
                        }
                    }
                }
            }
        }

        @SuppressWarnings("unchecked")
        <E extends RealmObject> E manage(E object, IdentityHashMap<Object, Object> done) {
            Object known = done.get(object);
            if (known != null) {
                return (E) known;
            }
            if (object.store == this) {
                done.put(object, object);
                for (Field field : fields(object.getClass())) {
                    Object value = get(field, object);
                    if (value instanceof RealmList) {
                        RealmList<Object> list = (RealmList<Object>) value;
                        for (int i = 0; i < list.size(); i++) {
                            list.set(i, toManaged(list.get(i), done));
                        }
                    } else {
                        set(field, object, toManaged(value, field, done));
                    }
                }
                return object;
            }
            Class<?> clazz = object.getClass();
            Field key = primaryKey(clazz);
            E target = null;
            if (key != null) {
                Object keyValue = get(key, object);
                for (RealmObject stored : table(clazz)) {
                    if (Objects.equals(get(key, stored), keyValue)) {
                        target = (E) stored;
                        break;
                    }
                }
            }
            if (target == null) {
                target = (E) newInstance(clazz);
                target.store = this;
                table(clazz).add(target);
            }
            done.put(object, target);
            for (Field field : fields(clazz)) {
                set(field, target, toManaged(get(field, object), field, done));
            }
            return target;
        }

        /**
         * A link becomes a stored object and a list a new list of stored elements; a missing
         * list becomes an empty one, as stored objects never have a null list.
         */
        private Object toManaged(Object value, Field field, IdentityHashMap<Object, Object> done) {
            if (value == null && RealmList.class.isAssignableFrom(field.getType())) {
                return new RealmList<>();
            }
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(toManaged(element, done));
                }
                return list;
            }
            return toManaged(value, done);
        }

        private Object toManaged(Object value, IdentityHashMap<Object, Object> done) {
            return value instanceof RealmObject ? manage((RealmObject) value, done) : value;
        }

        @SuppressWarnings("unchecked")
        static <E extends RealmObject> E detach(E object, IdentityHashMap<Object, Object> done) {
            Object known = done.get(object);
            if (known != null) {
                return (E) known;
            }
            E copy = (E) newInstance(object.getClass());
            done.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmObject ? detach((RealmObject) element, done) : element);
                    }
                    value = list;
                } else if (value instanceof RealmObject) {
                    value = detach((RealmObject) value, done);
                }
                set(field, copy, value);
            }
            return copy;
        }

        private static RealmObject newInstance(Class<?> clazz) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No no-argument constructor in " + clazz, e);
            }
        }

        private static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
