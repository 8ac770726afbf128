/*
 * A Realm gadget keyed by id, with key and title strings; id and title also have getters.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmGadget extends RealmObject {

    @PrimaryKey
    public long id;
    public String key;
    public String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
