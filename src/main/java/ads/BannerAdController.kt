/*
 * Loads banner ads and attaches them to a container the caller supplies, on top of the shared
 * BaseAdLoader state (showing, loaded, currentIndex, adContainer). There are two kinds: a medium
 * banner, and a bottom banner built as adaptive or normal. A public load call stores the
 * container, checks canShowAd and the network, and then a request method creates a BannerView
 * through AdRequestFactory with a listener bound to this controller. On success the listener marks
 * the ID loaded in AdCacheManager and attaches the view. On failure it marks the ID failed and
 * handleLoadError either retries with the next ID or gives up. Each shown ad starts a new load of
 * the same kind.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import app.ids.AdCacheManager
import app.ids.EventTracker
import ads.core.AdLoadError
import ads.core.AdLoadListener
import ads.core.BannerView
import ads.support.AdDebugUtils
import common.AdLogger
import ads.support.AdRequestFactory
import com.blankj.utilcode.util.NetworkUtils
import common.ListUtils

/**
 * Tải và hiển thị quảng cáo Banner (bao gồm MediumAd và BottomAd).
 */
class BannerAdController(
    context: Context,
    adsId: List<String>
) : BaseAdLoader(context, adsId) {

    // =========================================================================
    // Khởi tạo
    // =========================================================================

    // Banner dưới cùng dùng kiểu thích ứng thay vì banner thường
    private var adaptive: Boolean

    init {
        // The hash code in the prefix tells apart the log lines of separate controller instances.
        logPrefix = "[${BannerAdController::class.java.simpleName}] ${this.hashCode()} -- "
        // adaptive is private and nothing here changes it, so requestBottomAd always takes the
        // adaptive branch.
        adaptive = true
    }

    // =========================================================================
    // Trạng thái
    // =========================================================================

    var bannerView: BannerView? = null
        /**
         * Only the request methods set this, and only cancelLoad clears it; showAd and releaseAd
         * read it.
         */
        private set

    // =========================================================================
    // Cấu hình
    // =========================================================================

    override fun getTimeoutMillis(): Long {
        // With short timeouts enabled the timeout is 120000 ms (two minutes), otherwise 3600000 ms
        // (one hour).
        return if (AdCacheManager.instance.isShortTimeout) 120000L else 3600000L
    }

    // =========================================================================
    // Tải quảng cáo
    // =========================================================================

    private fun handleLoadError(isAdaptive: Boolean, errorCode: Int) {
        // The delay is computed after advanceAdId, so it grows along the list: moving to index 1
        // waits (1+1)*2000 = 4000 ms, and moving to index 2 waits 6000 ms.
        if (hasNextAdId()) {
            releaseAd()
            advanceAdId()
            mainHandler.postDelayed({
                // The failed view and its flags are cleared before the retry, because the request
                // methods overwrite bannerView without cancelling it.
                cancelLoad()
                // The retry goes back through the public load path, so canShowAd and the network
                // check run again and either can stop it.
                if (isAdaptive) loadBottomBanner() else reloadMediumBanner()
            }, (currentIndex + 1) * 2000L)
        } else {
            // Once the list is used up, the index rewinds so the next load starts at the first ID,
            // and the error code goes to handleLoadFailure.
            resetIndex()
            handleLoadFailure(errorCode)
        }
    }

    // =========================================================================
    // Yêu cầu quảng cáo
    // =========================================================================

    private fun requestMediumAd() {
        // These flags mark a load in flight until a listener callback runs; resetLoadTime restarts
        // the load clock.
        showing = true
        loaded = false
        resetLoadTime()

        val adId = resolveAdId()
        val listener = MediumBannerListener(adId, this)
        AdLogger.debug("$logPrefix Start load MediumAdView id $adId")
        // The event id is adId.hashCode() + 1, which keeps it apart from the listener events that
        // use adId.hashCode() for the same ID.
        EventTracker.logEvent(
            appContext,
            "Weather - Medium Banner",
            "Load MediumAdView (new instance)\ntimestamp = ${ListUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss")} \nadId: ${AdDebugUtils.formatAdId(adId)}",
            adId.hashCode() + 1
        )
        // With a null appContext no view is created, bannerView keeps its old value, and showing
        // stays true.
        appContext?.let {
            bannerView = AdRequestFactory.createMediumBanner(it.applicationContext, adId, listener)
        }
    }

    private fun requestBottomAd() {
        showing = true
        loaded = false
        resetLoadTime()

        val adId = resolveAdId()
        val listener = AdaptiveBannerListener(adId, this)
        appContext?.let {
            // adaptive chooses the factory method; both branches share the same listener and ID.
            bannerView = if (adaptive) {
                AdRequestFactory.createAdaptiveBanner(it.applicationContext, adId, listener)
                    .also { AdLogger.debug("$logPrefix Start load AdaptiveBanner id $adId") }
            } else {
                AdRequestFactory.createNormalBanner(it.applicationContext, adId, listener)
                    .also { AdLogger.debug("$logPrefix Start load NormalBanner id $adId") }
            }
            // Unlike in requestMediumAd, this event is logged only when appContext is present.
            EventTracker.logEvent(
                appContext,
                "Weather - Bottom Banner",
                "Load Bottom Banner (new instance)\ntimestamp = ${ListUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss")} \nadId: ${AdDebugUtils.formatAdId(adId)}",
                adId.hashCode() + 1
            )
        }
    }

    // =========================================================================
    // Vòng đời quảng cáo
    // =========================================================================

    override fun releaseAd() {
        bannerView?.let {
            // This empties the whole parent container, not just the banner, while bannerView stays
            // referenced until cancelLoad.
            if (it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeAllViews()
            }
        }
    }

    fun destroy() {
        // destroy detaches the view and calls the base removeAdViews, but it does not call
        // cancelLoad.
        releaseAd()
        removeAdViews()
    }

    /**
     * Called from onAdShown, so each shown ad is detached, cancelled and replaced by a fresh
     * request of the same kind.
     */
    private fun reloadAd(isAdaptive: Boolean) {
        releaseAd()
        cancelLoad()
        if (isAdaptive) loadBottomBanner() else reloadMediumBanner()
    }

    // =========================================================================
    // API công khai
    // =========================================================================

    fun reloadMediumBanner() {
        // Passing null replaces the stored adContainer before the guards run.
        loadMediumBanner(null)
    }

    fun loadBottomBanner(adContainer: ViewGroup? = null) {
        this.adContainer = adContainer
        // The container is stored before the guards, so a rejected call still overwrites it.
        if (!canShowAd()) return
        if (!NetworkUtils.isConnected()) return
        requestBottomAd()
    }

    fun loadMediumBanner(adContainer: ViewGroup? = null) {
        this.adContainer = adContainer
        if (!canShowAd()) return
        if (!NetworkUtils.isConnected()) return
        requestMediumAd()
    }

    // =========================================================================
    // Triển khai trừu tượng
    // =========================================================================

    override fun showAd() {
        // Either argument may be null here, for example after cancelLoad or a reload with no
        // container.
        AdDebugUtils.attachAdView(adContainer, bannerView)
    }

    override fun cancelLoad() {
        showing = false
        loaded = false
        // The view is cancelled before the reference is dropped, so its pending request stops.
        bannerView?.cancel()
        bannerView = null
    }

    override fun resolveAdId(): String {
        // In test mode a fixed test unit ID replaces the list entry, whatever currentIndex is.
        return if (AdCacheManager.instance.isTestAd) "ca-app-pub-3940256099942544/6300978111" else super.resolveAdId()
    }

    // =========================================================================
    // Listener quảng cáo
    // =========================================================================

    private class MediumBannerListener(
        private val adId: String,
        private val controller: BannerAdController
    ) : AdLoadListener() {

        override fun onAdShown() {
            super.onAdShown()
            controller.notifyAdStarted()
            // Reloading from onAdShown empties the container and requests a new medium banner
            // straight away.
            controller.reloadAd(false)
        }

        override fun onAdFailedToLoad(error: AdLoadError) {
            super.onAdFailedToLoad(error)

            val message = error.message
            // An empty message leaves out the ErrorMsg part, so the log shows only the code and
            // id.
            val errorMsg = if (message.isNotEmpty()) "\nErrorMsg: ${error.message}" else ""
            val errorLabel = "\nErrorCode: ${error.code}$errorMsg\nid: $adId"
            AdLogger.error("${controller.logPrefix} MediumAdView $errorLabel")

            EventTracker.logEvent(
                controller.appContext,
                "Weather - Medium Banner",
                "onAdFailedToLoad \nmessage = $errorMsg \nadId: ${AdDebugUtils.formatAdId(adId)}",
                adId.hashCode()
            )
            // This uses controller.currentAdId, not the captured adId, so in test mode the
            // configured ID is marked failed, not the test ID.
            AdCacheManager.instance.markFailed(controller.currentAdId)
            controller.handleLoadError(isAdaptive = false, errorCode = error.code)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            AdLogger.info("${controller.logPrefix} MediumAdView loaded - mAdId: ${controller.currentAdId}")
            EventTracker.logEvent(
                controller.appContext,
                "Weather - Medium Banner",
                "onAdLoaded \ntimestamp = ${ListUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss")} \nadId: ${AdDebugUtils.formatAdId(adId)}",
                adId.hashCode()
            )
            // As with the failure path, the configured currentAdId is marked, not the ID that was
            // actually requested.
            AdCacheManager.instance.markLoaded(controller.currentAdId)
            controller.onAdLoadComplete()
            controller.showAd()
        }
    }

    /**
     * It mirrors MediumBannerListener, but it logs under the bottom-banner label and reloads
     * through reloadAd(true).
     */
    private class AdaptiveBannerListener(
        private val adId: String,
        private val controller: BannerAdController
    ) : AdLoadListener() {

        override fun onAdShown() {
            super.onAdShown()
            controller.notifyAdStarted()
            // Passing true sends the reload to loadBottomBanner with no container.
            controller.reloadAd(true)
        }

        override fun onAdFailedToLoad(error: AdLoadError) {
            super.onAdFailedToLoad(error)

            val message = error.message
            val errorMsg = if (message.isNotEmpty()) "\nErrorMsg: ${error.message}" else ""
            val errorLabel = "\nErrorCode: ${error.code}$errorMsg\nid: $adId"
            AdLogger.error("${controller.logPrefix} AdaptiveBanner $errorLabel")

            EventTracker.logEvent(
                controller.appContext,
                "Weather - Bottom Banner",
                "onAdFailedToLoad \nmessage = $errorMsg \nadId: ${AdDebugUtils.formatAdId(adId)}",
                adId.hashCode()
            )
            AdCacheManager.instance.markFailed(controller.currentAdId)
            // isAdaptive = true makes any retry go through loadBottomBanner.
            controller.handleLoadError(isAdaptive = true, errorCode = error.code)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            AdLogger.info("${controller.logPrefix} \nAdaptiveBanner loaded - mAdId: $adId")
            EventTracker.logEvent(
                controller.appContext,
                "Weather - Bottom Banner",
                "onAdLoaded \ntimestamp = ${ListUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss")} \nadId: ${AdDebugUtils.formatAdId(adId)}",
                adId.hashCode()
            )
            // Unlike the medium listener, this marks the captured adId, which is the test ID when
            // test ads are on.
            AdCacheManager.instance.markLoaded(adId)
            controller.onAdLoadComplete()
            // showAd runs after onAdLoadComplete, so the base loader's completion step comes
            // before the view is attached.
            controller.showAd()
        }
    }

}
