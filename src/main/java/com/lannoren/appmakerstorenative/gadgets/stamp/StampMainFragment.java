/*
 * Builds a plain text view, fetches the gadget's stamps on a background thread using the device id
 * and the gadget_id argument, and posts the result back to the main thread, which writes one line
 * per stamp.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.network.request.StampItemsRequest;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;

/**
 * The stamp gadget's screen: loads the gadget's stamps and shows how many of each are collected.
 */
public class StampMainFragment extends Fragment {

    private TextView mStampsView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mStampsView = new TextView(getContext());
        StampItemsRequest request = new StampItemsRequest(
                AndroidIdDeviceParameter.generateAndroidId(requireContext()), requireArguments().getLong("gadget_id"));
        // Created on the main thread, so its posts run there, where views may be touched.
        Handler handler = new Handler();
        new Thread(() -> {
            try {
                StampResponse response = request.loadDataFromNetwork();
                handler.post(() -> showStamps(response));
            } catch (Exception e) {
                // A failed load is only logged and the view stays empty.
                e.printStackTrace();
            }
        }).start();
        return mStampsView;
    }

    private void showStamps(StampResponse response) {
        StringBuilder text = new StringBuilder();
        for (RealmStampItem item : response.getItems()) {
            // Counts issuances not yet cleared: three issuances, one of them cleared, with
            // quantity 10, pass 2 and 10 to the format string.
            long collected = item.getIssuances().where().equalTo("isCleared", false).count();
            text.append(getString(R.string.stamp_collected, collected, item.getQuantity())).append('\n');
        }
        // trim drops the final newline.
        mStampsView.setText(text.toString().trim());
    }
}
