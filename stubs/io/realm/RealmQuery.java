// Stand-in for Realm Java (io.realm): equality filters over stored rows or a RealmList, in-memory, for running the app on the JVM under Robolectric.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Supplier<List<E>> source;
    private final List<Predicate<E>> filters = new ArrayList<>();

    RealmQuery(Supplier<List<E>> source) {
        this.source = source;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return filter(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return filter(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return filter(field, value);
    }

    private RealmQuery<E> filter(String field, Object value) {
        filters.add(o -> matches(read(o, field), value));
        return this;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Returns a snapshot. Realm's results are live, but these reload after a transaction only once
     * a change listener is added.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, run());
    }

    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this, new ArrayList<>());
        results.reloadOnMainLooper();
        return results;
    }

    public long count() {
        return run().size();
    }

    List<E> run() {
        List<E> rows;
        synchronized (Realm.LOCK) {
            rows = new ArrayList<>(source.get());
        }
        for (Predicate<E> filter : filters) rows.removeIf(filter.negate());
        return rows;
    }

    static boolean matches(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).longValue() == ((Number) b).longValue();
        return Objects.equals(a, b);
    }

    static Object read(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + o.getClass().getName());
    }
}
