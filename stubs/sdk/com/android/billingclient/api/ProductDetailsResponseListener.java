// Stand-in for Google Play Billing (not served by any registry): the answer to queryProductDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
