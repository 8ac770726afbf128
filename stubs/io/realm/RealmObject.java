// Stand-in for Realm Java (io.realm): base class of model objects that can delete themselves from the store, in-memory, for running the app on the JVM under Robolectric.
package io.realm;

import java.util.List;

public abstract class RealmObject {
    public void deleteFromRealm() {
        synchronized (Realm.LOCK) {
            List<Object> rows = Realm.STORE.get(getClass());
            if (rows != null) rows.removeIf(o -> o == this);
        }
    }
}
