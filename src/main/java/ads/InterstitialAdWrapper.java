/*
 * Loads and shows a Google Mobile Ads interstitial, trying a list of ad unit ids in turn.
 * requestAd picks the id at adIndex and loadInterstitialAd starts the load. The load callback then
 * either keeps the ad and notifies the listener, or moves adIndex on and retries after two seconds
 * until each id has been tried once. showAd shows only an ad that is held and under an hour old,
 * and only once AdCacheManager allows it, with a loading dialog put up first. contentCallback then
 * clears the held ad, reports to the listener and may request another; destroy cancels pending
 * retries and clears the context so later loads stop.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import common.ListUtils;
import common.Logger;
import app.ids.AdCacheManager;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.ViewIds;
import common.AdLogger;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Class for request and show interstitial ads of Google AdMob
 *
 * @noinspection StatementWithEmptyBody
 */
public class InterstitialAdWrapper {
    /**
     * hashCode is part of the tag so log lines from several wrapper instances can be told apart.
     */
    private final String logTag = "[InterstitialAdWrapper] " + hashCode() + " -- ";

    private Context context;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    private AdEventListener callback;
    private Dialog dialog;
    private View loadingView;
    /**
     * Zero makes showLoadingDialog use a ProgressDialog; any other value uses the custom loading
     * layout with this drawable.
     */
    private int loadingIconRes;

    private final List<String> adsIds = new ArrayList<>();
    private String currentAdsId;
    /**
     * Holds the size of adsIds and sets the retry limit: with 3 ids, one load plus at most 2
     * retries are made before onLoadFailed.
     */
    private int adCount;
    /**
     * Bound to the main looper so delayed retries run on the UI thread; destroy removes every
     * pending callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moved on by each failed load and wrapped back to 0 in updateCurrentAdsId once it passes the
     * end of the list.
     */
    private int adIndex = 0;
    private int retryCount = 0;

    /**
     * elapsedRealtime of the last successful load; 0 marks no usable ad.
     */
    private long lastLoadTime = 0;

    /**
     * The ids are copied into the wrapper's own list, so later changes to the caller's list have
     * no effect until setAdsIds.
     */
    public InterstitialAdWrapper(@NonNull Context context, List<String> adsIds) {
        this.context = context.getApplicationContext(); // Tránh memory leak
        this.adsIds.addAll(adsIds); // Khởi tạo trước
        this.adCount = this.adsIds.size(); // Cập nhật adCount sau khi set adsIds
    }

    /**
     * Attached to each loaded ad in onAdLoaded; its events drive the listener, the reload and the
     * dialog cleanup.
     */
    private final FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // Clearing the ad makes isReady false, so the same ad cannot be shown a second time.
            interstitialAd = null;

            if (callback != null) {
                callback.onAdDismissed();
            }
            // Load quảng cáo mới nếu được phép auto-reload
            if (AdCacheManager.getInstance().isAutoReloadEnabled()) {
                // requestAd still checks canRequestAd, so this reload may do nothing.
                requestAd();
            }
            // Dọn dẹp dialog
            dismissDialogs();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            dismissDialogs();
            lastLoadTime = 0;
            interstitialAd = null;

            if (callback != null) {
                // A failed show is reported to the listener as a dismissal, so a caller waiting
                // for the ad to end can go on.
                callback.onAdDismissed();
            }
            // Thử load lại quảng cáo nếu hiển thị lỗi
            requestAd();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (callback != null) {
                callback.onAdStarted();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // An interstitial is shown once, so it is dropped as soon as it appears; showAd
            // returns false until a new load finishes.
            interstitialAd = null;
            lastLoadTime = 0;

            if (callback != null) {
                callback.onAdShowed();
            }
            AdCacheManager.getInstance().onInterstitialShown();
        }
    };

    /**
     * Example: loaded at 1,000,000 ms, a check at 4,600,000 ms gives a difference of 3,600,000,
     * which is not below the limit, so the ad is stale.
     */
    private boolean isAdFresh() {
        long maxAdAge = 60 * 60 * 1000; // 1h
        return (SystemClock.elapsedRealtime() - lastLoadTime) < maxAdAge;
    }

    /**
     * Each dialog is nulled only when it was showing; exceptions are ignored because its window
     * may already be gone.
     */
    private void dismissDialogs() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            /* NO NEED TO LOG */
        }
    }

    private void updateCurrentAdsId() {
        // With an empty list currentAdsId is cleared, so clearing the ids stops a later request.
        if (ListUtils.isEmpty(adsIds)) {
            AdLogger.info(logTag + "mAdsIds is EMPTY");
            currentAdsId = null;
        } else {
            // Example: with 2 ids, adIndex reaches 2 after a failure and is reset to 0 here.
            if (adIndex >= adsIds.size()) {
                adIndex = 0;
            }
            currentAdsId = adsIds.get(adIndex);
        }
    }

    /**
     * Expects currentAdsId to be set, which requestAd checks before calling.
     */
    private void loadInterstitialAd() {
        if (context == null) {
            return;
        }
        // An ad that is still held and fresh is reported as loaded without a new request.
        if (interstitialAd != null && isAdFresh()) {
            if (callback != null) {
                callback.onAdLoaded();
            }
            return;
        }
        // Initialize InterstitialAdLoadCallback
        com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback adLoadCallback = new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            // Goes back through requestAd so canRequestAd and the id choice run again with the
            // advanced adIndex.
            private void retryLoad() {
                // Context is cleared once the wrapper is destroyed
                if (context == null) {
                    return;
                }
                requestAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                int errorCode = loadAdError.getCode(); // Lấy mã error
                String errorMessage = loadAdError.getMessage();
                String message = TextUtils.isEmpty(errorMessage) ? errorMessage : "\nErrorMessage: " + errorMessage;
                AdLogger.debug(logTag + "\n---\n[Admob - Interstitial] adsId: " + currentAdsId + "\nError Code: " + errorCode + message + "\n---");
                lastLoadTime = 0;

                // Try the next ad id until every id has been tried
                if (retryCount < adCount - 1) {
                    retryCount++;

                    adIndex++;

                    AdLogger.debug(logTag + "Try load InterstitialAd: " + retryCount);
                    // Two seconds pass between attempts; destroy cancels this if it has not yet
                    // run.
                    handler.postDelayed(this::retryLoad, 2000);
                } else {
                    retryCount = 0;
                    adIndex = 0;
                    interstitialAd = null;
                    if (callback != null) {
                        callback.onLoadFailed(errorCode);
                    }
                }
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                AdLogger.debug(logTag + "\n---\n[Admob - Interstitial] onAdLoaded - adsId: " + currentAdsId + "\n---");

                // Starts the one-hour freshness window checked by isAdFresh.
                lastLoadTime = SystemClock.elapsedRealtime();

                InterstitialAdWrapper.this.interstitialAd = interstitialAd;

                InterstitialAdWrapper.this.interstitialAd.setFullScreenContentCallback(contentCallback);

                // Reset retry attempts
                retryCount = 0;
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        };
        // Load ad từ google từ id dạng: ca-app-pub-...
        String idLoad = currentAdsId.replaceAll("ADMOB_", "");
        if (AdCacheManager.getInstance().isTestAd()) {
            // When AdCacheManager reports test mode, this fixed id is loaded in place of the
            // configured one.
            idLoad = "ca-app-pub-3940256099942544/1033173712";
        }
        // Cleared before loading so isReady stays false until this load succeeds.
        lastLoadTime = 0; // Reset thời gian tải

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, idLoad, adRequest, adLoadCallback);
    }

    /**
     * Returns early while either dialog is showing, so repeated calls do not stack dialogs.
     */
    private void showLoadingDialog(final Activity activity) {
        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            if (loadingIconRes == 0) { // Intergrated method
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(activity.getString(ResourceIds.secondStringRes));
                progressDialog.setMessage(activity.getString(ResourceIds.firstStringRes));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } else {
                // The view is reused only for the same activity; for another activity it is
                // inflated again under that activity.
                if (loadingView == null || loadingView.getContext() != activity) {
                    loadingView = activity.getLayoutInflater().inflate(LayoutIds.loadingLayout, null);
                    ImageView loadingImageView = loadingView.findViewById(ViewIds.loadingImageView);

                    // Set loading icon
                    if (loadingIconRes != 0) {
                        loadingImageView.setImageResource(loadingIconRes);
                    } else {
                        loadingImageView.setImageResource(DrawableIds.defaultLoadingIcon);
                    }
                    loadingImageView.setAlpha(0.93F);
                } else {
                    try {
                        // A view can have only one parent, so it is detached from the old dialog
                        // before setContentView below.
                        if (loadingView.getParent() != null) {
                            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                        }
                    } catch (Exception e) {
                        /* NO NEED TO LOG */
                    }
                }

                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent background with MATCH_PARENT size lets the loading view cover the
                // whole screen.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(loadingView);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(layoutParams);

                this.dialog.show();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Hủy bỏ Đối tượng này.
     * Khi sử dụng nó trong Fragments, hãy gọi cái này trong phương thức onDestroy() của Fragment được sử dụng.
     */
    public void destroy() {
        AdLogger.info(logTag + " Destroy Ad");
        // Pending retries are dropped first so none starts after the context is cleared.
        handler.removeCallbacksAndMessages(null);
        context = null;
        interstitialAd = null;
        callback = null;
        loadingView = null;
        lastLoadTime = 0;
        dismissDialogs();
    }

    /**
     * Yêu cầu tải quảng cáo theo id và chỉ mục đưính trước
     */
    public void requestAd() {
        // AdCacheManager can block every request, including the reloads in contentCallback and
        // retryLoad.
        if (!AdCacheManager.getInstance().canRequestAd()) {
            return;
        }
        // Đặt currentAdsId
        updateCurrentAdsId();

        // Covers an empty id list, where updateCurrentAdsId leaves currentAdsId null, as well as
        // an empty id string.
        if (TextUtils.isEmpty(currentAdsId)) {
            AdLogger.info(logTag + "mCurrentAdsId is NULL");
            return;
        }
        loadInterstitialAd();
    }

    public boolean isReady() {
        return interstitialAd != null && isAdFresh();
    }

    /**
     * A null list is ignored. adIndex and retryCount are kept; an index past the new end is
     * wrapped to 0 on the next request.
     */
    public void setAdsIds(List<String> adsIds) {
        if (adsIds != null) {
            this.adsIds.clear();
            this.adsIds.addAll(adsIds);
            this.adCount = this.adsIds.size();
        }
    }

    /**
     * Needed before loading again after destroy, which sets context to null.
     */
    public void setContext(@NonNull Context mContext) {
        this.context = mContext.getApplicationContext();
    }

    /** The listener of this interstitial's load and show events; null removes it. */
    public void setAdListener(AdEventListener listener) {
        this.callback = listener;
    }

    /**
     * Đặt icon loading cho quá trình tải quảng cáo interstitial.
     *
     * @param iconResId is @DrawableRes
     */
    public void setLoadingIconRes(@DrawableRes int iconResId) {
        loadingIconRes = iconResId;
    }

    /**
     * Hiển thị quảng cáo trên màn hình.
     *
     * @return false if some thing went wrong
     * true if it could show ad
     */
    public boolean showAd(Activity activity) {
        // Returns true once show has been called, not when the ad is actually on screen. Returns
        // false with no fresh ad or when canShowAd refuses.
        if (isReady()) {
            try {
                final boolean shouldShow = AdCacheManager.getInstance().canShowAd();

                if (shouldShow) {
                    // The loading dialog goes up before show and is taken down by contentCallback
                    // when the ad is dismissed or fails to show.
                    showLoadingDialog(activity);
                    interstitialAd.show(activity);
                    return true;
                }
            } catch (Exception e) {
                Logger.logException(e);
                // On an exception the loading dialog is dismissed so it is not left covering the
                // screen.
                dismissDialogs();
            }
        }

        return false;
    }
}
