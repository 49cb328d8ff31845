// Stand-in for Google Play Billing (not served by any registry): told of purchases made. None is ever made here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
