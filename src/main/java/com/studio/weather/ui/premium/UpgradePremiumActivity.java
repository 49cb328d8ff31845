/*
 * Shows the premium upgrade screen, lets the user buy a one-time product through BillingManager
 * and switches between a purchase layout and an "already premium" layout. The activity registers
 * itself as a BillingListener in onCreate and unregisters in onDestroy. In between, BillingManager
 * callbacks for loaded products, updated purchases and premium status changes refresh the price
 * and view visibility. The product id is picked from FeatureFlags.ENABLED, and the resolved
 * ProductDetails is cached for the update button. The restoring flag ties a confirmed restore
 * dialog to the next onPurchasesUpdated callback.
 */
package com.studio.weather.ui.premium;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import billing.BillingListener;
import billing.BillingManager;
import billing.UserManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;

import config.FeatureFlags;

import java.util.List;

import ui.base.BaseActivity;

import common.ListUtils;

public final class UpgradePremiumActivity extends BaseActivity
        implements BillingListener {

    private ImageView closeButton;
    private TextView youAreNowText;
    private TextView updateNowText;
    private TextView restorePaymentText;
    private TextView priceSubsForeverText;
    private ViewGroup onetimePurchaseLayout;
    private ViewGroup alreadyPremiumLayout;
    /**
     * Product launched by the update button. It is null until a lookup succeeds, either the first
     * successful refreshProductPrice or onOneTimePurchaseClick, and while it is null onUpdateClick
     * does nothing.
     */
    private ProductDetails productDetails;
    private MaterialDialog restoreDialog;
    /**
     * True only between confirming the restore dialog and the next onPurchasesUpdated callback, so
     * that callback alone hides the progress and shows a result toast.
     */
    private boolean restoring;

    private void bindViews() {
        closeButton = findViewById(R.id.iv_close);
        youAreNowText = findViewById(R.id.tv_you_are_now);
        updateNowText = findViewById(R.id.tv_update_now);
        restorePaymentText = findViewById(R.id.tv_restore_payment);
        priceSubsForeverText = findViewById(R.id.tv_price_subs_forever);
        onetimePurchaseLayout = findViewById(R.id.ll_onetime_purchase);
        alreadyPremiumLayout = findViewById(R.id.ll_already_premium_user);
    }

    private void onBackClick(View v) {
        // Going through the back dispatcher lets any registered back callbacks run instead of
        // simply finishing.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onUpdateClick(View v) {
        // Besides this null check, the button stays disabled and dimmed until refreshProductPrice
        // finds details.
        if (productDetails != null)
            BillingManager.obtain(this).launchBillingFlow2(productDetails, this);
    }

    private void onOneTimePurchaseClick(View v) {
        // Same id choice as in refreshProductPrice; the two must stay in step, or a click could
        // pick a different product from the one priced on screen.
        String productId = FeatureFlags.ENABLED
                ? "weather_radar_premium"
                : "weather_forecast_premium";
        ProductDetails details =
                BillingManager.obtain(this).getProductDetails(productId);
        // A failed lookup keeps the previously cached product instead of clearing it.
        if (details != null) {
            productDetails = details;
        }
    }

    private void onRestoreClick(View v) {
        showRestoreDialog();
    }

    private void showRestoreDialog() {
        // Repeated taps while the dialog is open do not stack a second dialog.
        if (restoreDialog != null && restoreDialog.isShowing()) return;
        restoreDialog =
                new MaterialDialog.Builder(this)
                        .title(R.string.action_restore_payment)
                        .content(R.string.des_restore_payment)
                        .negativeText(R.string.lbl_cancel)
                        .positiveText(R.string.action_restore)
                        .onPositive(
                                (dialog, which) -> {
                                    showProgress();
                                    // Set before the query starts so the resulting
                                    // onPurchasesUpdated sees it.
                                    restoring = true;
                                    BillingManager
                                            .obtain(UpgradePremiumActivity.this)
                                            .queryPurchases();
                                })
                        .show();
    }

    private void updatePremiumState(boolean premium) {
        if (premium) {
            onetimePurchaseLayout.setVisibility(View.GONE);
            updateNowText.setVisibility(View.GONE);
            restorePaymentText.setVisibility(View.GONE);
            youAreNowText.setVisibility(View.VISIBLE);
            alreadyPremiumLayout.setVisibility(View.VISIBLE);
        } else {
            // The non-premium branch leaves onetimePurchaseLayout alone; refreshProductPrice shows
            // it only once product details are available.
            updateNowText.setVisibility(View.VISIBLE);
            restorePaymentText.setVisibility(View.VISIBLE);
            youAreNowText.setVisibility(View.GONE);
            alreadyPremiumLayout.setVisibility(View.GONE);
            refreshProductPrice();
        }
    }

    private void refreshProductPrice() {
        String productId = FeatureFlags.ENABLED
                ? "weather_radar_premium"
                : "weather_forecast_premium";
        ProductDetails details =
                BillingManager.obtain(this).getProductDetails(productId);
        // With no details cached yet, the button stays disabled and the layout hidden;
        // onProductsLoaded calls this again once loading finishes.
        if (details != null) {
            updateNowText.setEnabled(true);
            updateNowText.setAlpha(1f);
            onetimePurchaseLayout.setVisibility(View.VISIBLE);
            ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
            if (offer != null) {
                priceSubsForeverText.setText(offer.getFormattedPrice());
            }
            // The first cached product is kept, so a later refresh does not replace one chosen
            // through onOneTimePurchaseClick.
            if (productDetails == null) {
                productDetails = details;
            }
        }
    }

    @Override
    protected ViewGroup provideAdContainer() {
        // Gives BaseActivity no ad container for this screen.
        return null;
    }

    @Override
    public void onPremiumStatusChanged(boolean premium) {
        super.onPremiumStatusChanged(premium);
        updatePremiumState(premium);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_premium);
        bindViews();
        BillingManager.obtain(this).addListener(this);
        closeButton.setOnClickListener(this::onBackClick);
        updateNowText.setOnClickListener(this::onUpdateClick);
        onetimePurchaseLayout.setOnClickListener(this::onOneTimePurchaseClick);
        restorePaymentText.setOnClickListener(this::onRestoreClick);
        CharSequence text = getText(R.string.action_restore_payment);
        SpannableString content = new SpannableString(text);
        // Underlines the whole label, from index 0 to its length; the exclusive flags stop the
        // span from growing if text is inserted at either edge.
        content.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        restorePaymentText.setText(content);
        // Starting state: purchase layout hidden and update button disabled at half opacity until
        // refreshProductPrice finds cached details.
        onetimePurchaseLayout.setVisibility(View.GONE);
        updateNowText.setEnabled(false);
        updateNowText.setAlpha(0.5f);
        refreshProductPrice();
        // When details are already cached, the refreshProductPrice call above has filled the UI.
        // Otherwise progress is shown and a load is requested; onProductsLoaded later hides the
        // progress and refreshes the price.
        if (!BillingManager.obtain(this).hasProductDetails()) {
            showProgress();
            BillingManager.obtain(this).refreshProducts();
        }
    }

    @Override
    public void onProductsLoaded(List<ProductDetails> productDetails) {
        hideProgress();
        refreshProductPrice();
    }

    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchases) {
        // Runs the listener's default handling before the restore-specific toast.
        BillingListener.DefaultImpls.onPurchasesUpdated(this, purchases);
        if (restoring) {
            hideProgress();
            if (purchases != null && !purchases.isEmpty()) {
                ListUtils.showToast(this, R.string.msg_purchases_found, Toast.LENGTH_LONG);
            } else {
                ListUtils.showToast(this, R.string.msg_no_purchases_found, Toast.LENGTH_LONG);
            }
        }
        // Cleared on every callback, not only restore ones, so a later unrelated update shows no
        // toast.
        restoring = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared manager from calling back into a destroyed activity.
        BillingManager.obtain(this).removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Premium state is re-read on each resume so the layout matches the user's status whenever
        // the screen returns to the foreground.
        updatePremiumState(UserManager.obtain(this).isPremium());
    }

    @Override
    public void onBillingSetup() {
        BillingListener.DefaultImpls.onBillingSetup(this);
    }
}
