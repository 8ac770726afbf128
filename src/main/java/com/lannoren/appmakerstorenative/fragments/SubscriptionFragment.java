/*
 * Keeps the host activity behind a subscription, using the anjlab BillingProcessor. onCreate
 * starts the processor only when both the billing key and the subscription id resources are set.
 * Once billing is initialized, owned purchases are reloaded, and if the subscription is not active
 * a non-cancelable dialog offers exit or subscribe. A purchase of the configured id dismisses the
 * dialog, and activity results are passed to the processor so purchase flows can complete.
 */
package com.lannoren.appmakerstorenative.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lannoren.appmakerstorenative.R;

import java.util.Arrays;
import java.util.List;

public class SubscriptionFragment extends Fragment implements BillingProcessor.IBillingHandler {

    public static final String TAG = "SubscriptionFragment";
    private BillingProcessor mBillingProcessor;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getString(R.string.billing_key);
        String subId = getString(R.string.subscription_id);
        // With either string empty, the processor stays null, billing never initializes and no
        // dialog is shown, which is why onActivityResult and onDestroy check for null.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subId))
            return;
        mBillingProcessor = new BillingProcessor(getActivity(), key, this);
    }

    private void showDialog() {
        // Because the dialog is not cancelable, back presses and outside taps cannot close it;
        // only a purchase or exit ends it.
        alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setPositiveButton(R.string.subscription_exit, null)
                .setNegativeButton(R.string.subscription_subscribe, null)
                .setMessage(R.string.subscription_message)
                .create();
        alertDialog.show();
        // Listeners are attached after show(), not through the builder, so a tap does not
        // auto-dismiss the dialog; getButton returns null before show().
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> {
            String subscriptionId = getString(R.string.subscription_id);
            // Passing the old subscription ids lets the purchase replace an existing older
            // subscription instead of running alongside it.
            List<String> oldSkuList = Arrays.asList(getResources().getStringArray(R.array.old_subscription_ids));
            mBillingProcessor.updateSubscription(getActivity(), oldSkuList, subscriptionId);
        });
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            getActivity().finish();
        });
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Log.d(TAG, "onProductPurchased " + details.toString());
        // Only a purchase of the configured subscription closes the dialog; other products leave
        // it open.
        if (productId.equals(getString(R.string.subscription_id))) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Log.d(TAG, "onBillingError " + errorCode);
    }

    @Override
    public void onBillingInitialized() {
        // isAdded guards getString and showDialog, which need an attached fragment, because this
        // callback can arrive after the fragment has left its activity.
        if (isAdded()) {
            mBillingProcessor.loadOwnedPurchasesFromGoogle();
            String subscriptionId = getString(R.string.subscription_id);
            boolean subscribed = mBillingProcessor.isSubscribed(subscriptionId);
            Log.d(TAG, "onBillingInitialized " + subscribed);
            if (!subscribed)
                showDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mBillingProcessor != null)
            mBillingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (mBillingProcessor != null)
            mBillingProcessor.release();
        super.onDestroy();
    }
}
