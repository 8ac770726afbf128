// Stand-in for Realm Java (io.realm): query results that can be live and notify listeners after transactions, in-memory, for running the app on the JVM under Robolectric.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {
    private static final List<WeakReference<RealmResults<?>>> LIVE = new ArrayList<>();
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> rows;

    RealmResults(RealmQuery<E> query, List<E> rows) {
        this.query = query;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        // Works even after close, while Realm results throw IllegalStateException once their Realm
        // is closed.
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (Realm.LOCK) {
            if (listeners.isEmpty()) LIVE.add(new WeakReference<>(this));
            listeners.add(listener);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (Realm.LOCK) {
            listeners.remove(listener);
            if (listeners.isEmpty()) LIVE.removeIf(r -> r.get() == null || r.get() == this);
        }
    }

    /**
     * Always reloads and notifies on the main looper, while Realm calls listeners on the looper
     * thread that added them.
     */
    void reloadOnMainLooper() {
        new Handler(Looper.getMainLooper()).post(() -> {
            rows = query.run();
            for (RealmChangeListener<RealmResults<E>> listener : listeners) listener.onChange(this);
        });
    }

    static void notifyLive() {
        List<RealmResults<?>> live = new ArrayList<>();
        synchronized (Realm.LOCK) {
            LIVE.removeIf(r -> r.get() == null);
            for (WeakReference<RealmResults<?>> r : LIVE) live.add(r.get());
        }
        for (RealmResults<?> results : live) if (results != null) results.reloadOnMainLooper();
    }
}
