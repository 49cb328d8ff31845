/*
 * Wraps the Play Billing client as a process-wide singleton that connects on creation, loads the
 * single in-app product's details and the user's in-app purchases, and reports results to
 * registered BillingListener objects. Every request goes through executeServiceRequest, which runs
 * it at once when connected or starts a connection that runs it on success. A successful setup
 * triggers a purchase query, a restore of cached product details and a fresh product query. Each
 * product response is saved to preferences and triggers another purchase query. Purchases are
 * acknowledged before being counted, and the resulting premium state is pushed to UserManager and
 * listeners on a background coroutine.
 */
package billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.GsonUtils
import config.FeatureFlags
import coroutine.CoroutineContextProvider
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import common.PreferenceStore

class BillingManager(private val mContext: Context) : PurchasesUpdatedListener {

    /**
     * Listener callbacks and UserManager updates are launched on this context, so they run on an
     * IO thread, not on the billing callback thread.
     */
    private val mCoroutineContext = Dispatchers.IO + CoroutineContextProvider.get()
    private val mBillingClient: BillingClient
    /**
     * Ordered list handed to onProductsLoaded and saved to preferences; the map beside it indexes
     * the same entries by productId for getProductDetails, and every writer clears or fills both
     * together.
     */
    private val mProductDetails =  ArrayList<ProductDetails>()
    private val mProductDetailsMap = HashMap<String, ProductDetails>()
    /**
     * Holds only purchased items that were already acknowledged or whose acknowledgement
     * succeeded; whether it is empty decides the premium flag in processPurchases.
     */
    private val mPurchases = ArrayList<Purchase>()
    private val listeners = ArrayList<BillingListener>()
    private var isProductsStale = true
    private var mIsServiceConnected = false
    /**
     * Guards against overlapping startConnection calls; it is set before connecting and cleared in
     * both setup callbacks.
     */
    private var mIsServiceConnecting = false

    /**
     * Id of the session allowed to destroy the manager; 0 means none is set, and then any caller
     * may destroy it.
     */
    private var mActivitySession: Int = 0

    init {
        mBillingClient = BillingClient.newBuilder(mContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // Connects with no follow-up request; the setup callback still starts the initial purchase
        // and product queries.
        startServiceConnection(null)
    }

    private fun startServiceConnection(executeOnSuccess: (() -> Unit)?) {
        // A request that arrives while a connection is in progress is dropped here, not queued, so
        // its runnable does not run for this attempt.
        if (mIsServiceConnecting) {
            return
        }

        // When already connected, the callback runs at once and a new connection is still started,
        // after which it runs again on success.
        if (mIsServiceConnected && executeOnSuccess != null) {
            executeOnSuccess()
        }
        mIsServiceConnecting = true
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                mIsServiceConnecting = false
                val responseCode = billingResult.responseCode
                // On any other code the flags stay as they were and the queued callback is not
                // run.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true
                    Log.d(TAG, "Billing Service Connected")

                    // The pending request runs first; then purchases are queried, the saved
                    // product list is restored, and refreshProducts clears that restored list
                    // before asking the store again.
                    executeOnSuccess?.invoke()
                    queryPurchases()
                    loadProductDetails()
                    refreshProducts()

                    // Listeners hear of setup once the requests above have been started, not once
                    // their results arrive.
                    GlobalScope.launch(mCoroutineContext) {
                        listeners.forEach {
                            it.onBillingSetup()
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                mIsServiceConnecting = false
                // Clearing this flag makes the next executeServiceRequest reconnect instead of
                // calling a disconnected client.
                mIsServiceConnected = false
                Log.d(TAG, "Billing Service Disconnected")
            }
        })
    }

    fun queryPurchases() {
        val runnable = { queryPurchasesNow() }
        executeServiceRequest(runnable)
    }

    private fun queryPurchasesNow() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        // The old list is cleared inside the callback, just before processPurchases rebuilds it,
        // so it reflects only the latest query result.
        mBillingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            mPurchases.clear()
            Log.d(TAG, "queryPurchasesAsync result")
            processPurchases(billingResult, purchases)
        }
    }

    /**
     * Clears both product caches and starts a new query; until its response arrives,
     * hasProductDetails returns false and getProductDetails returns null.
     */
    fun refreshProducts() {
        isProductsStale = false
        mProductDetails.clear()
        mProductDetailsMap.clear()
        queryProductDetails()
    }

    private fun queryProductDetails() {
        val runnable = { queryInAppProductDetails() }
        executeServiceRequest(runnable)
    }

    private fun queryInAppProductDetails() {
        // Each request asks for one product id, chosen by FeatureFlags.ENABLED.
        val productId = if (FeatureFlags.ENABLED) "weather_radar_premium" else "weather_forecast_premium"
        val productList = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(productList))
            .build()
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            onProductDetailsResponse(billingResult, productDetailsList)
        }
    }

    private fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        Log.d(TAG, "queryInAppProductDetails" +
                "\nResult code: ${billingResult.responseCode}" +
                "\nResult message: ${billingResult.debugMessage}")

        isProductsStale = true

        // The lists are filled before saveProductDetails serialises them; on a failed response
        // nothing is added, so the cleared list is saved, replacing the earlier cached copy.
        processProductDetails(billingResult, productDetailsList)
        saveProductDetails()
        queryPurchases()
    }

    private fun processProductDetails(billingResult: BillingResult, productDetailsList: List<ProductDetails>?) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null) {

            productDetailsList.forEach {
                mProductDetails.add(it)
                mProductDetailsMap[it.productId] = it
                Log.d(TAG,
                    "-" +
                    "\nproductId: ${it.productId}" +
                    "\nProductDetails:" +
                    "\n$it")
            }
        }
        // Listeners are notified even when the response failed, and then receive the list as
        // refreshProducts left it.
        GlobalScope.launch(mCoroutineContext) {
            listeners.forEach {
                it.onProductsLoaded(mProductDetails)
            }
        }
    }

    /**
     * The client calls this for purchases made through launchBillingFlow; unlike queryPurchasesNow
     * it does not clear mPurchases first, so new items are appended to the current list.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d(TAG, "onPurchasesUpdated: ${purchases?.size}")
        processPurchases(billingResult, purchases)
    }

    private fun processPurchases(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A null list with an OK code falls through to the final log branch without changing
        // premium state.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (purchase in purchases) {
                handlePurchase(purchase)
            }

            // Premium is derived from mPurchases when the coroutine runs, and purchases still
            // awaiting acknowledgement are not counted; onPurchaseAcknowledged adds them later.
            // Example: a query returning one acknowledged purchase gives size 1 and
            // setPremium(true), while a query returning none gives setPremium(false).
            GlobalScope.launch(mCoroutineContext) {
                val isPremium = mPurchases.isNotEmpty()
                UserManager.obtain(mContext).setPremium(isPremium)

                listeners.forEach {
                    it.onPurchasesUpdated(mPurchases)
                }
            }

            Log.d(TAG, "onPurchasesUpdated - mPurchases + ${mPurchases.size}")
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "onPurchasesUpdated - USER_CANCELED")
        } else {
            Log.d(TAG, "onPurchasesUpdated:" +
                    "\nCode: ${billingResult.responseCode} " +
                    "\nMessage: ${billingResult.debugMessage}")
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // PENDING and UNSPECIFIED_STATE purchases are ignored, so they never reach mPurchases or
        // grant premium.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                Log.d(
                    TAG, "\n==============" +
                            "\nPURCHASED: ${purchase.products} " +
                            "\n==============" +
                            "\n${purchase.signature}"
                )

                // An already acknowledged purchase is counted at once; an unacknowledged one is
                // counted only after the acknowledge call succeeds.
                val isReadyForAcknowledge = purchase.isAcknowledged
                if (isReadyForAcknowledge) {
                    mPurchases.add(purchase)
                } else {
                    // Acknowledge the purchase if it hasn't already been acknowledged.
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                        onPurchaseAcknowledged(purchase, it)
                    }
                }
            }
            Purchase.PurchaseState.PENDING -> {
            }
            Purchase.PurchaseState.UNSPECIFIED_STATE -> {

            }
        }
    }

    private fun onPurchaseAcknowledged(purchase: Purchase, billingResult: BillingResult) {
        // 0 is BillingResponseCode.OK; on any other code the purchase is not counted and premium
        // is not granted here.
        if (billingResult.responseCode == 0) {
            mPurchases.add(purchase)

            GlobalScope.launch(mCoroutineContext) {

                UserManager.obtain(mContext).setPremium(true)

                listeners.forEach {
                    it.onPurchasesUpdated(mPurchases)
                }
            }
        }
    }

    public fun addListener(listener: BillingListener?) {
        if (listener == null) {
            return
        }
        // Duplicates are skipped, so a listener registered twice is called once per event.
        if (listeners.contains(listener)) {
            return
        }

        listeners.add(listener)
    }

    public fun removeListener(listener: BillingListener?) {
        if (listener == null) {
            return
        }

        listeners.remove(listener)
    }

    public fun setActivitySession(sessionId: Int) {
        mActivitySession = sessionId
    }

    public fun destroy(sessionId: Int) {
        // Example: with session 5 set, destroy(7) is ignored and destroy(5) proceeds; with no
        // session set (0), any id proceeds.
        if (mActivitySession != 0 && sessionId != mActivitySession) {
            Log.e(TAG,
                "Ignore destroy because activityHashCode != activitySession" +
                "\nactivityHashCode: $sessionId" +
                "\nactivitySession: $mActivitySession")
            return
        }

        Log.d(TAG, "Destroy Billing Manager")
        // destroy billing client
        if (mBillingClient.isReady) {
            // Only a ready client is ended; the connection flags on this object are left
            // unchanged.
            mBillingClient.endConnection()
        }

        mActivitySession = 0
        // Dropping the singleton makes the next obtain build a new manager with its own client and
        // connection; listeners registered on this one are not carried over.
        mInstance = null
    }

    private fun executeServiceRequest(runnable: () -> Unit) {
        // Requests run directly only after the setup callback has reported success; otherwise the
        // runnable becomes that connection's success callback.
        if (mIsServiceConnected) {
            runnable()
        } else {
            startServiceConnection(runnable)
        }
    }

    private fun saveProductDetails() {
        try {
            // Failures while serialising or storing are swallowed, leaving the previously saved
            // value.
            val dataJson = Gson().toJson(mProductDetails)
            PreferenceStore.putString(mContext, PREF_PRODUCT_DETAILS, dataJson)
        } catch (ex: Exception) {

        }
    }

    fun loadProductDetails() {
        try {
            // With nothing saved, the default "[]" parses to an empty list, which still clears
            // both caches.
            val dataJson = PreferenceStore.getString(mContext, PREF_PRODUCT_DETAILS, "[]")
            val productDetailsList = GsonUtils.fromJson<List<ProductDetails>>(dataJson, GsonUtils.getListType(
                ProductDetails::class.java
            ))
            if (productDetailsList != null) {
                // Both caches are replaced, not merged; a parse failure jumps to the catch before
                // this point, so the current entries stay.
                mProductDetails.clear()
                mProductDetailsMap.clear()

                productDetailsList.forEach {
                    mProductDetails.add(it)
                    mProductDetailsMap[it.productId] = it
                }
            }
        } catch (ex: Exception) {

        }
    }

    fun hasProductDetails(): Boolean {
        // True once any details are in the map, whether from the saved copy or from a store
        // response.
        return mProductDetailsMap.isNotEmpty()
    }

    fun getProductDetails(productId: String): ProductDetails? {
        return mProductDetailsMap.get(productId)
    }

    /**
     * Runs through executeServiceRequest, so a disconnected client reconnects first; the purchase
     * outcome arrives later in onPurchasesUpdated, not here.
     */
    fun launchBillingFlow2(productDetails: ProductDetails, activity: Activity) {
        val runnable = { launchBillingFlowNow(productDetails, activity) }
        executeServiceRequest(runnable)
    }

    private fun launchBillingFlowNow(productDetails: ProductDetails, activity: Activity) {
        Log.d(TAG,
            "launchBillingFlow" +
            "\nproductId: ${productDetails.productId}" +
            "\nproductDetails: $productDetails")

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        val billingResult = mBillingClient.launchBillingFlow(activity, billingFlowParams)
        // The debug message is logged only for non-OK results.
        val debugMessage = if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            billingResult.debugMessage
        } else {
            ""
        }
        Log.d(TAG,
            "launchBillingFlow - Billing Result" +
            "\nResponse code: ${billingResult.responseCode}" +
                    if (debugMessage.isNotEmpty()) "\nDebug Message: $debugMessage" else ""
        )
    }

    companion object Factory {

        private const val TAG = "BillingManager"

        private const val PREF_PRODUCT_DETAILS = "PREF_PRODUCT_DETAILS"

        /**
         * Holds the application context passed in by obtain, not an activity.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var mInstance: BillingManager? = null

        @JvmStatic
        fun obtain(context: Context): BillingManager {
            // Double-checked locking: the unsynchronised check skips the lock once the instance
            // exists, and the check inside the lock stops two threads from building two clients.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance =
                            BillingManager(
                                context.applicationContext
                            )
                    }
                }
            }
            return mInstance!!
        }
    }
}
