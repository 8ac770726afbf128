// Stand-in for Realm Java (io.realm): callback for changed query results, in-memory, for running the app on the JVM under Robolectric.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
