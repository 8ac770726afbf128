// Stand-in for the Play billing library (a billing service is not rebuilt): details of a purchase.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public TransactionDetails() {
    }
}
