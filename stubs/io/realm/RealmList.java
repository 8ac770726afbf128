// Stand-in for Realm Java (io.realm): list field type of model objects that can be queried, in-memory, for running the app on the JVM under Robolectric.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {}

    public RealmQuery<E> where() {
        return new RealmQuery<>(() -> this);
    }
}
