/*
 * Fetches the stamp items for a widget and caches the first one in Realm, replacing whatever item
 * was cached before for the same widget.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.network.BaseRetrofitRequest;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.gadgets.stamp.StampResponse;

import io.realm.Realm;

public class StampItemsRequest extends BaseRetrofitRequest<StampResponse> {

    private String sessionId;
    private long addedWidgetId;

    public StampItemsRequest(String sessionId, long addedWidgetId) {
        // The session id is kept only for users who are not authorized; for authorized users the
        // field stays null and null is sent.
        if (!UserToken.isAuthorized())
            this.sessionId = sessionId;
        this.addedWidgetId = addedWidgetId;
    }

    @Override
    public StampResponse loadDataFromNetwork() throws Exception {
        StampResponse response = getService().getStampItems(addedWidgetId, sessionId);
        // Only the first item is stored; an empty list makes get(0) throw before anything is
        // written.
        final RealmStampItem item = response.getItems().get(0);
        // Tagging the item with the widget id lets the next call find and replace it.
        item.setGadgetId(addedWidgetId);
        Realm realm = Realm.getDefaultInstance();
        // The delete and the insert run in one transaction, so other Realm readers see either the
        // old item or the new one.
        realm.executeTransaction(realm1 -> {
            RealmStampItem storedItem = realm1.where(RealmStampItem.class).equalTo("gadgetId", addedWidgetId).findFirst();
            if (storedItem != null) {
                storedItem.deleteCascade();
                storedItem.deleteFromRealm();
            }
            realm1.insertOrUpdate(item);
        });
        realm.close();
        return response;
    }
}
