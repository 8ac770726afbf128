package com.lannoren.appmakerstorenative.data.network.request;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.realm.ServerCorrelation;

import io.realm.Realm;

public class CreateAndClearStampByTokenRequest {

    /**
     * Stores local time minus the server's issuance time, which turns server times into local ones.
     */
    public static void updateServerCorrelation(Realm realm, RealmStampItem stampData, long localTime) {
        ServerCorrelation correlation = new ServerCorrelation();
        correlation.setMillis(localTime - stampData.getLastUpdateMillis());
        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(correlation));
    }

    /**
     * Stores the stamp the server returned under its widget, replacing the earlier row.
     */
    public static void updateStampItem(Realm realm, RealmStampItem stampData, long gadgetId) {
        stampData.setGadgetId(gadgetId);
        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(stampData));
    }
}
