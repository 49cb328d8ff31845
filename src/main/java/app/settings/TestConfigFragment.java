/*
 * A debug settings screen that lets a tester change ad-caching and consent-testing preferences
 * stored in DebugPrefs. Three rows open single-choice MaterialDialogs: the OPA frequency cap, the
 * ad check window and the consent geography. Two switches toggle ad caching and whether the check
 * window counts in minutes instead of hours. onViewCreated first paints every control from the
 * stored preferences and only then attaches listeners. Each handler writes the new value, repaints
 * its label and, where needed, refreshes ads through WidgetsControllerService. Geography and
 * consent changes instead reset ConsentHelper and restart the app to MainActivity after a
 * two-second delay.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.services.WidgetsControllerService;
import com.studio.weather.ui.main.MainActivity;

import app.analytics.DebugPrefs;

import common.ListUtils;

import app.ids.AdCacheManager;
import app.ids.AppSettings;
import app.ids.ConsentHelper;

import kotlin.collections.CollectionsKt;

import ui.base.BaseFragment;

import java.util.List;

/**
 * Fragment whose view fields are filled in bindViews; they stay null before that or when the
 * layout lacks an id, which is why every use checks them first.
 */
public final class TestConfigFragment extends BaseFragment {
   /**
    * Bound to the main looper in the constructor, so the delayed restart runs on the UI thread; it
    * carries only that one pending restart.
    */
   private final Handler handler;
   private TextView freqCapOpaText;
   private SwitchCompat cacheAdSwitch;
   private SwitchCompat testCacheAdSwitch;
   private TextView consentDebugText;
   private TextView cacheAdTimeText;

   /**
    * Positive action of the geography dialog. The list index is shifted by one before storing, so
    * index 0 becomes 1 (shown as EEA) and index 1 becomes 2 (shown as not EEA), matching the == 1
    * test used for display.
    */
   private static final void onGeoApply(
      FragmentActivity activity, TestConfigFragment fragment, MaterialDialog dialog, DialogAction which) {
      DebugPrefs.INSTANCE.setConsentDebugGeography(activity, dialog.getSelectedIndex() + 1);
      // Consent state is reset and settings are saved before the restart, so the next launch
      // starts from a cleared consent state under the new geography.
      ConsentHelper.INSTANCE.get(activity).reset();
      AppSettings.Companion.getInstance().save();
      if (fragment.consentDebugText != null) {
         fragment.consentDebugText.setText(
            (DebugPrefs.getConsentDebugGeography(fragment.getContext()) == 1
               ? "GEOGRAPHY_EEA"
               : "GEOGRAPHY_NOT_EEA")
         );
      }

      fragment.restartAppDelayed();
   }

   /**
    * Neutral button of the geography dialog: it clears consent without touching the stored
    * geography, then schedules the same restart.
    */
   private static final void onConsentResetApply(
      FragmentActivity activity, TestConfigFragment fragment, MaterialDialog dialog, DialogAction which
   ) {
      ConsentHelper.INSTANCE.get(activity).reset();
      AppSettings.Companion.getInstance().save();
      fragment.restartAppDelayed();
   }

   /**
    * Opens a non-cancelable single-choice list of minute values; nothing happens while the
    * fragment has no activity.
    */
   private final void showFreqCapDialog() {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // If the stored cap, converted to minutes, is not in this list, indexOf gives -1 and the
         // dialog opens with nothing preselected.
         List items = CollectionsKt.listOf(new Integer[]{0, 1, 2, 5, 10, 15, 30, 1000});
         // The stored cap is in milliseconds, the list shows minutes
         int initialSelection = items.indexOf((int)(DebugPrefs.INSTANCE.getOpaFreqCapMinutes(this.getContext()) / 60000));
         (new MaterialDialog.Builder(activity))
            .cancelable(false)
            .title("Giới hạn thời gian giữa 2 lần hiển thị OPA (Minutes)")
            .items(items)
            .itemsCallbackSingleChoice(initialSelection, (dialog, itemView, which, text) -> allowFreqCapItem(dialog, itemView, which, text))
            .negativeText("Cancel")
            .positiveText("Apply")
            .onPositive((dialog, which) -> onFreqCapApply(items, activity, this, dialog, which))
            .show();
      }
   }

   /**
    * Returning true accepts each tap, so the radio choice follows the user until Apply reads it.
    */
   private static final boolean allowFreqCapItem(
      MaterialDialog materialDialog, View view, int integer, CharSequence text
   ) {
      return true;
   }

   /**
    * Converts the chosen minutes to milliseconds before storing, so choosing 5 stores 300000. The
    * value read back is pushed to AdCacheManager so the running ad cache uses the new cap without
    * a restart. The label then shows 300000 / 60000 = 5 minutes.
    */
   private static final void onFreqCapApply(
      List items, FragmentActivity activity, TestConfigFragment fragment, MaterialDialog dialog, DialogAction which
   ) {
      int time = ((Number)items.get(dialog.getSelectedIndex())).intValue();
      DebugPrefs.INSTANCE.setOpaFreqCap(activity, (long)time * 60000);
      AdCacheManager.INSTANCE.getInstance().setOpaFreqMillis(DebugPrefs.INSTANCE.getOpaFreqCapMinutes(fragment.getContext()));
      fragment.updateFreqCapText();
      ListUtils.showToast(fragment.getContext(), "Thiết lập đã được áp dụng!");
   }

   /**
    * Looks up the label and switch views once per inflation; findViewById returns null for any id
    * not in the layout.
    */
   private final void bindViews(View root) {
      this.freqCapOpaText = (TextView)root.findViewById(R.id.tv_freq_cap_opa);
      this.consentDebugText = (TextView)root.findViewById(R.id.tv_consent_debug_settings);
      this.cacheAdTimeText = (TextView)root.findViewById(R.id.tv_cache_ad_time);
      this.cacheAdSwitch = (SwitchCompat)root.findViewById(R.id.switch_cache_ad);
      this.testCacheAdSwitch = (SwitchCompat)root.findViewById(R.id.switch_test_cache_ad_time);
      Toolbar appBar = (Toolbar)root.findViewById(R.id.toolbar);
      if (appBar != null) {
         appBar.setNavigationOnClickListener(it -> onToolbarPop(this, it));
      }
   }

   /**
    * Pops the top entry off the hosting activity's fragment back stack.
    */
   private static final void onToolbarPop(TestConfigFragment fragment, View it) {
      FragmentUtils.pop(fragment.getBaseActivity().getSupportFragmentManager());
   }

   /**
    * Skips the write and the toast when the switch already matches the stored value, so no
    * duplicate confirmation appears.
    */
   private static final void onCacheAdChanged(TestConfigFragment fragment, CompoundButton buttonView, boolean isChecked) {
      Context context = fragment.getContext();
      if (context != null) {
         if (isChecked != DebugPrefs.INSTANCE.isCacheAdEnabled(fragment.getContext())) {
            DebugPrefs.INSTANCE.setCacheAdEnabled(context, isChecked);
            ToastUtils.showLong("Thiết lập đã được áp dụng", new Object[0]);
         }
      }

   }

   /**
    * Uses the same guard as onCacheAdChanged. Switching the unit repaints the window label,
    * because the stored number is now read as minutes or hours, and asks the widget service to
    * refresh ads under the new timing.
    */
   private static final void onTestCacheAdChanged(TestConfigFragment fragment, CompoundButton buttonView, boolean isChecked) {
      Context context = fragment.getContext();
      if (context != null && isChecked != DebugPrefs.isTestCacheAdTime(fragment.getContext())) {
         DebugPrefs.INSTANCE.setTestCacheAdTime(context, isChecked);
         fragment.updateCacheAdTimeText();
         WidgetsControllerService.refreshAds(fragment.getContext());
         ToastUtils.showLong("Thiết lập đã được áp dụng", new Object[0]);
      }

   }

   /**
    * Navigation handler installed in onViewCreated; it acts like the system back press while the
    * fragment is still attached to an activity.
    */
   private static final void onToolbarBack(TestConfigFragment fragment, View it) {
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
         activity.onBackPressed();
      }

   }

   private static final void onConsentFormClick(TestConfigFragment fragment, View it) {
      fragment.showGeoDialog();
   }

   private static final void onFreqCapClick(TestConfigFragment fragment, View v) {
      fragment.showFreqCapDialog();
   }

   private static final void onCheckAdTimeClick(TestConfigFragment fragment, View view) {
      fragment.showCheckAdTimeDialog();
   }

   /**
    * Tells the user a restart is coming, then schedules it two seconds later.
    */
   private final void restartAppDelayed() {
      ToastUtils.showLong("App sẽ khởi động lại sau 2s để apply config mới", new Object[0]);
      // Dropping pending callbacks first means applying twice within the delay still restarts only
      // once, timed from the last apply.
      this.handler.removeCallbacksAndMessages(null);
      this.handler.postDelayed(() -> restartApp(this), 2000L);
   }

   /**
    * Runs on the main thread after the delay. AppSettings are cleared and flagged as restarted
    * even if the fragment has lost its context; the activity relaunch only happens while a context
    * is available.
    */
   private static final void restartApp(TestConfigFragment fragment) {
      AppSettings.Companion.getInstance().clear();
      AppSettings.Companion.getInstance().setRestarted(true);
      Context context = fragment.getContext();
      if (context != null) {
         // Closes every open activity before launching MainActivity, so no old screen survives the
         // relaunch.
         ActivityUtils.finishAllActivities();

         try {
            Intent intent = new Intent(context, MainActivity.class);
            // MainActivity starts in a fresh task with no older activities above or below it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.startActivity(intent);
         } catch (Exception e) {
            // Any exception from the launch is caught and reported with a toast instead of
            // crashing.
            ToastUtils.showLong("Đã có lỗi! Vui lòng kill app và khởi động lại", new Object[0]);
         }
      }

   }

   /**
    * The stored window is shown in minutes or hours depending on the test switch. Values of 100 or
    * more render as forever, so the 1000000 option reads "forever", while 24 reads "24 hours", or
    * "24 minutes" in test mode.
    */
   private final void updateCacheAdTimeText() {
      String unit = DebugPrefs.isTestCacheAdTime(this.getContext()) ? "minutes" : "hours";
      long time = DebugPrefs.INSTANCE.getCacheAdTimeHours(this.getContext());
      if (this.cacheAdTimeText != null) {
         this.cacheAdTimeText.setText(time < 100L ? time + " " + unit : "forever");
      }

   }

   /**
    * The stored cap is in milliseconds, so dividing by 60000 gives whole minutes; 900000 shows as
    * "15 minutes".
    */
   private final void updateFreqCapText() {
      long minutes = DebugPrefs.INSTANCE.getOpaFreqCapMinutes(this.getContext()) / 60000;
      if (this.freqCapOpaText != null) {
         this.freqCapOpaText.setText(minutes + " minutes");
      }
   }

   /**
    * Opens a non-cancelable list of window lengths whose unit in the title follows the test
    * switch; the numbers themselves are the same in both modes.
    */
   private final void showCheckAdTimeDialog() {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         List items = CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 12, 24, 1000000});
         // A stored value outside these choices gives -1, leaving nothing preselected.
         int initialSelection = items.indexOf((int)DebugPrefs.INSTANCE.getCacheAdTimeHours(activity));
         String title = "Giới hạn thời gian check/load Ads kể từ khi thoát app ("
            + (DebugPrefs.isTestCacheAdTime(this.getContext()) ? "minutes" : "hours")
            + ")";
         (new MaterialDialog.Builder(activity))
            .cancelable(false)
            .title(title)
            .items(items)
            .itemsCallbackSingleChoice(initialSelection, (dialog, itemView, which, text) -> allowCheckAdTimeItem(dialog, itemView, which, text))
            .negativeText("Cancel")
            .positiveText("Apply")
            .onPositive((dialog, which) -> onCheckAdTimeApply(items, activity, this, dialog, which))
            .show();
      }
   }

   /**
    * Apply handler for the window dialog. It stores the raw list value with no unit conversion, so
    * 12 means 12 hours normally or 12 minutes with the test switch on, then repaints the label and
    * refreshes ads.
    */
   private static final void onCheckAdTimeApply(
      List items, FragmentActivity activity, TestConfigFragment fragment, MaterialDialog dialog, DialogAction which
   ) {
      // Apply with no item chosen, as when the stored value was not in the list, leaves the
      // settings untouched.
      if (dialog.getSelectedIndex() < 0) {
         return;
      }
      int time = ((Number)items.get(dialog.getSelectedIndex())).intValue();
      DebugPrefs.INSTANCE.setCacheAdTimeHours(activity, time);
      fragment.updateCacheAdTimeText();
      WidgetsControllerService.refreshAds(activity);
      ListUtils.showToast(fragment.getContext(), "Thiết lập đã được áp dụng!");
   }

   private static final boolean allowCheckAdTimeItem(
      MaterialDialog materialDialog, View view, int integer, CharSequence text
   ) {
      return true;
   }

   /**
    * Opens the consent geography dialog, where Apply stores the geography and Reset clears
    * consent; both end in an app restart.
    */
   private final void showGeoDialog() {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         List items = CollectionsKt.listOf(new String[]{"GEOGRAPHY_EEA", "GEOGRAPHY_NOT_EEA"});
         // A stored 1 maps to the EEA entry at index 0; any other stored value preselects the
         // not-EEA entry.
         int initialSelection = DebugPrefs.getConsentDebugGeography(this.getContext()) == 1 ? 0 : 1;
         (new MaterialDialog.Builder(activity))
            .cancelable(false)
            .title("Thiết lập vị trí địa lý của user để test GDPR")
            .items(items)
            .itemsCallbackSingleChoice(initialSelection, (dialog, itemView, which, text) -> allowGeoItem(dialog, itemView, which, text))
            .negativeText("Cancel")
            .positiveText("Apply")
            .onPositive((dialog, which) -> onGeoApply(activity, this, dialog, which))
            .neutralText("Reset Consent status")
            .onNeutral((dialog, which) -> onConsentResetApply(activity, this, dialog, which))
            .show();
      }
   }

   /**
    * Accepts every tap, like the item callbacks of the other two dialogs.
    */
   private static final boolean allowGeoItem(
      MaterialDialog materialDialog, View view, int integer, CharSequence text
   ) {
      return true;
   }

   /**
    * Inflates without attaching to the container, which the fragment manager attaches later, and
    * binds the views before onViewCreated reads them.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_test_config, container, false);
      this.bindViews(root);
      return root;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Switch states are restored before the listeners below are attached, so restoring them does
      // not trigger the handlers' writes, toasts or ad refresh.
      if (this.cacheAdSwitch != null) {
         this.cacheAdSwitch.setChecked(DebugPrefs.INSTANCE.isCacheAdEnabled(this.getContext()));
      }

      if (this.testCacheAdSwitch != null) {
         this.testCacheAdSwitch.setChecked(DebugPrefs.isTestCacheAdTime(this.getContext()));
      }

      if (this.consentDebugText != null) {
         this.consentDebugText.setText(
            (DebugPrefs.getConsentDebugGeography(this.getContext()) == 1
               ? "GEOGRAPHY_EEA"
               : "GEOGRAPHY_NOT_EEA")
         );
      }

      // Both labels are painted from stored values here; later changes repaint them through the
      // apply and switch handlers.
      this.updateFreqCapText();
      this.updateCacheAdTimeText();
      if (this.cacheAdSwitch != null) {
         this.cacheAdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCacheAdChanged(this, buttonView, isChecked));
      }

      if (this.testCacheAdSwitch != null) {
         this.testCacheAdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTestCacheAdChanged(this, buttonView, isChecked));
      }

      // Toolbar navigation here behaves like the system back button.
      Toolbar appBar = (Toolbar)view.findViewById(R.id.toolbar);
      if (appBar != null) {
         appBar.setNavigationOnClickListener(it -> onToolbarBack(this, it));
      }

      // Each settings row opens its dialog on tap; rows missing from the layout are skipped.
      View consentFormRow = view.findViewById(R.id.ll_enable_consent_form);
      if (consentFormRow != null) {
         consentFormRow.setOnClickListener(it -> onConsentFormClick(this, it));
      }

      View freqCapRow = view.findViewById(R.id.ll_freq_cap_opa);
      if (freqCapRow != null) {
         freqCapRow.setOnClickListener(it -> onFreqCapClick(this, it));
      }

      View checkAdTimeRow = view.findViewById(R.id.ll_check_ad_time);
      if (checkAdTimeRow != null) {
         checkAdTimeRow.setOnClickListener(it -> onCheckAdTimeClick(this, it));
      }

   }

   /**
    * The handler is created at construction, before any view exists, so restartAppDelayed can use
    * it at any time.
    */
   public TestConfigFragment() {
      this.handler = new Handler(Looper.getMainLooper());
   }
}
