/*
 * A fragment class with no code, nesting two empty response classes.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.payment;

import androidx.fragment.app.Fragment;

public class TakeAwayPaymentFragment extends Fragment {

    public static class MidtransResponse {
    }

    public static class VippsResponse {
    }
}
