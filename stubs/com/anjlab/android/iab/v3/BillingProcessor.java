// Stand-in for the Play billing library (a billing service is not rebuilt): answers unpaid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingProcessor {
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final Set<String> subscribed = new HashSet<>();

    public List<String> lastOldProductIds;
    public String lastProductId;
    public int lastRequestCode;
    public boolean released;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        new Handler(Looper.getMainLooper()).post(handler::onBillingInitialized);
    }

    public static synchronized void setSubscribedForTest(String productId) { subscribed.add(productId); }

    public static synchronized void clearForTest() { subscribed.clear(); }

    public boolean loadOwnedPurchasesFromGoogle() { return true; }

    public boolean isSubscribed(String productId) {
        synchronized (BillingProcessor.class) { return subscribed.contains(productId); }
    }

    /**
     * Only records the product ids and returns false, so no purchase flow starts, unlike the
     * library, which opens the Play purchase screen.
     */
    public boolean updateSubscription(Activity activity, List<String> oldProductIds, String productId) {
        lastOldProductIds = oldProductIds;
        lastProductId = productId;
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        return false;
    }

    public void release() { released = true; }
}
