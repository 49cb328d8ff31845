package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * What [BillingManager] tells its listeners: the connection is set up, product details arrived,
 * the purchases changed. Listeners implement only what they need.
 */
interface BillingListener {
    fun onBillingSetup() {}

    fun onProductsLoaded(productDetails: List<ProductDetails>) {}

    fun onPurchasesUpdated(purchases: List<Purchase>) {}
}
