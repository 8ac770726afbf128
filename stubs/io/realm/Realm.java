// Stand-in for Realm Java (io.realm): process-wide store of model objects keyed by class with transactions, in-memory, for running the app on the JVM under Robolectric.
package io.realm;

import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static final Object LOCK = new Object();
    static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    @SuppressWarnings("unchecked")
    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(() -> (List<E>) (List<?>) STORE.computeIfAbsent(clazz, k -> new ArrayList<>()));
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transaction.execute(this);
        }
        RealmResults.notifyLive();
    }

    /**
     * Stores the object itself and needs no open transaction, unlike Realm, which throws outside
     * one.
     */
    public void insertOrUpdate(Object object) {
        String key = null;
        for (Class<?> c = object.getClass(); c != null && key == null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.isAnnotationPresent(PrimaryKey.class)) key = f.getName();
        synchronized (LOCK) {
            List<Object> rows = STORE.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
            if (key != null)
                for (int i = 0; i < rows.size(); i++)
                    if (RealmQuery.matches(RealmQuery.read(rows.get(i), key), RealmQuery.read(object, key))) {
                        rows.set(i, object);
                        return;
                    }
            rows.add(object);
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            STORE.clear();
        }
    }

    /**
     * Returns the object itself, not a detached copy as in Realm, so edits to it change the stored
     * row.
     */
    public <E> E copyFromRealm(E object) {
        return object;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
