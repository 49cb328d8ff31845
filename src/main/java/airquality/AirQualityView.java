/*
 * Shows an air-quality card: an overall index with its state name, icon and colors, a row of six
 * pollutant readings, and loading and error modes. setData passes a reading to updateAirState,
 * which ignores a reading equal to the one held. It redraws the state views only when the state
 * band changes, and draws pollutants either after the first layout or at once. resetToLoading
 * clears the held reading and both states, so the next setData redraws fully. showError swaps the
 * card for an error panel whose refresh button returns it to loading.
 */
package airquality;

import common.Logger;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.ui.air_quality.details.AirInfoDetailActivity;
import com.studio.weather.ui.air_quality.info.AqiLevelInfoActivity;
import com.weather.airquality.AirQualityModules;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.utils.AirState;

import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import base.BaseSubview;

import kotlin.Unit;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import app.extensions.AqiCalculator;
import app.extensions.ViewExtensionsKt;

public final class AirQualityView extends BaseSubview {
    /**
     * Views are found by id in bindViews and any may be null if the layout lacks that id, which is
     * why each use is null-checked.
     */
    private View aqiContainer;
    private View showInfoButton;
    private ViewGroup moreLayout;
    private ViewGroup titleContainer;
    private LinearLayoutCompat container;
    private View secondaryBackground;
    private TextView valueText;
    private TextView stateText;
    private TextView indexTypeText;
    private TextView errorText;
    private ImageView refreshIcon;
    private AppCompatImageView stateIcon;
    private ViewGroup pollutantDetailLayout;
    private ViewGroup pollutantLayout;
    private ViewGroup errorLayout;

    /**
     * Set on the first reading and never cleared, so the wait-for-layout path in updateAirState
     * runs only once per view.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Address of the latest reading, passed with the reading id when the detail screen opens.
     */
    private long addressId;
    /**
     * Minimum width in pixels for each pollutant item, a sixth of the background width; stays 0
     * until the background has been measured.
     */
    private int itemMinWidth;
    /**
     * Reading currently shown; null in loading mode, which makes both click handlers do nothing.
     */
    private AQIDetail aqiDetail;
    /**
     * State band before the latest change; compared with currentState to decide whether the name,
     * icon and colors need redrawing.
     */
    private AirState previousState;
    private AirState currentState;

    public AirQualityView(Context context) {
        super(context);
        // Builds the views during construction, so the card starts in loading mode.
        onCreate();
    }

    @Override
    public void onCreate() {
        // With attachToRoot true the layout is added to this view, and the returned root is this
        // view, so lookups search the inflated children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_air_quality_overview, this, true);
        bindViews(root);
        Logger.log("bindViews");

        // Starts in loading mode, which also applies the standard padding through resetLayout.
        resetToLoading();

        // The index area and the info button both open the level-info screen.
        if (aqiContainer != null) {
            aqiContainer.setOnClickListener(v -> openLevelInfoActivity());
        }
        if (showInfoButton != null) {
            showInfoButton.setOnClickListener(v -> openLevelInfoActivity());
        }
        if (moreLayout != null) {
            moreLayout.setOnClickListener(v -> openDetailActivity());
        }
    }

    private void bindViews(View v) {
        aqiContainer = v.findViewById(R.id.aqi_container);
        showInfoButton = v.findViewById(R.id.bt_show_aqi_info);
        moreLayout = v.findViewById(R.id.ll_more);
        titleContainer = v.findViewById(R.id.ll_title_air_quality);
        container = v.findViewById(R.id.container);
        secondaryBackground = v.findViewById(R.id.view_bg_state_secondary);
        valueText = v.findViewById(R.id.tv_air_state_value);
        stateText = v.findViewById(R.id.tv_air_state_text);
        indexTypeText = v.findViewById(R.id.tv_air_index_type);
        errorText = v.findViewById(R.id.tv_error);
        refreshIcon = v.findViewById(R.id.iv_refresh);
        stateIcon = v.findViewById(R.id.iv_air_state_icon);
        pollutantDetailLayout = v.findViewById(R.id.layout_pollutant_detail);
        pollutantLayout = v.findViewById(R.id.layout_pollutant);
        errorLayout = v.findViewById(R.id.layout_error);
    }

    /**
     * Stores the address id before updating, so the detail screen opens with the address of the
     * latest reading.
     */
    public void setData(AqiAllData aqiDetail) {
        addressId = aqiDetail.addressId;
        updateAirState(aqiDetail.getAqiDetail());
    }

    private AirState updateAirState(AQIDetail data) {
        // A reading equal to the held one leaves every view untouched.
        if (aqiDetail != null && data.equals(aqiDetail)) {
            Logger.log("updateAirState: Use prev state");
            return previousState;
        }

        aqiDetail = data;
        previousState = currentState;
        currentState = AirState.fromAqiValue(aqiDetail.getReallyAqiDoubleValue());

        resetLayout();
        if (valueText != null) {
            valueText.setText(String.valueOf(aqiDetail.getReallyAqiIntValue()));
        }
        Context context = getContext();
        // Only a change of band redraws name, icon and colors. After resetToLoading both states
        // are null, so the first reading always counts as a change.
        if (previousState != currentState) {
            updateStateViews(context);
        }

        // On the first reading the background has no width yet, so pollutants are drawn after its
        // first layout. The listener removes itself so it runs once, and it draws the latest
        // reading held at that time. Later readings draw at once, but only after itemMinWidth
        // is known.
        if (!initialized.getAndSet(true)) {
            if (secondaryBackground != null) {
                secondaryBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (secondaryBackground != null) {
                            secondaryBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        if (aqiDetail != null) {
                            showPollutants(aqiDetail);
                        }
                    }
                });
            }
        } else if (itemMinWidth > 0) {
            showPollutants(data);
        }
        return currentState;
    }

    /**
     * Puts the card in normal mode: error panel hidden, index area shown and 12 dp padding on each
     * side of the container.
     */
    private void resetLayout() {
        if (errorLayout != null) {
            ViewExtensionsKt.hide(errorLayout);
        }

        if (aqiContainer != null) {
            ViewExtensionsKt.show(aqiContainer);
        }

        // dp2px converts to screen pixels, e.g. 12 dp becomes 36 px at 3x density.
        int padding = ConvertUtils.dp2px(12);
        if (container != null) {
            container.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Sets the name at a fixed 18 sp with auto-size off, then turns uniform auto-size back on
     * after layout so long names shrink to fit.
     */
    private void updateStateViews(Context context) {
        if (stateText != null) {
            // Auto-size is switched off first because a TextView ignores setTextSize while
            // auto-sizing.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(stateText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        }
        resetTextSize();

        // Line limit by band: 3 for unhealthy-for-sensitive-groups, 2 for very unhealthy, 1 for
        // every other band.
        int maxLines = currentState == AirState.VERY_UNHEALTHY || currentState == AirState.UNHEALTHY_FOR_SENSITIVE_GROUPS ? (currentState == AirState.UNHEALTHY_FOR_SENSITIVE_GROUPS ? 3 : 2) : 1;
        if (stateText != null) {
            stateText.setMaxLines(maxLines);
        }

        if (currentState != null) {
            AirState state = currentState;
            // With the 3-line limit the name is not set here but only in the posted task below.
            if (maxLines < 3) {
                if (stateText != null) {
                    stateText.setText(state.getNameRes());
                }
            }

            // Runs after the current layout pass, then enables uniform auto-size so the
            // name shrinks to fit. The state is copied to a local so a later reading cannot change
            // this text.
            post(() -> {
                // Errors in the posted task are logged so they do not escape into the main message
                // loop.
                try {
                    if (stateText != null) {
                        stateText.setText(state.getNameRes());
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(stateText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            });

            if (stateIcon != null) {
                stateIcon.setImageResource(state.getStatusDrawableRes());
            }
            if (stateIcon != null) {
                // The icon background takes the primary color resource, while the wide background
                // gets the secondary color resolved to a color value.
                stateIcon.setBackgroundResource(state.getPrimaryColor());
            }

            if (secondaryBackground != null) {
                secondaryBackground.setBackgroundColor(ContextCompat.getColor(context, state.getSecondaryColor()));
            }
        }
    }

    /**
     * Opens only while a reading is held, so taps during loading do nothing.
     */
    private void openLevelInfoActivity() {
        if (aqiDetail != null) {
            getContext().startActivity(new Intent(getContext(), AqiLevelInfoActivity.class));
        }
    }

    /**
     * Passes the held reading's id and the address id stored by setData.
     */
    private void openDetailActivity() {
        if (aqiDetail != null) {
            AirInfoDetailActivity.STARTER.launch(
                    getContext(),
                    aqiDetail.getId(),
                    addressId
            );
        }
    }

    /**
     * Clears the held reading and both states, so the next setData cannot match the equality check
     * and redraws everything.
     */
    private void resetToLoading() {
        aqiDetail = null;
        previousState = null;
        currentState = null;
        // The icon background and the wide background get the not-available color; the icon is
        // tinted and shows the good-state drawable as a placeholder.
        int colorNotAvailable = ContextCompat.getColor(getContext(), com.smartapps.studio.weather.R.color.not_available);
        
        if (stateIcon != null) {
            stateIcon.setBackgroundColor(colorNotAvailable);
        }
        ImageView imageView = stateIcon;
        int colorWhiteLess = R.color.white_less;
        if (imageView != null) {
            imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorWhiteLess)));
        }
        if (stateIcon != null) {
            stateIcon.setImageResource(R.drawable.air_status_good);
        }
        resetTextSize();
        if (stateText != null) {
            stateText.setText(R.string.msg_dialog_loading_data);
        }
        if (secondaryBackground != null) {
            secondaryBackground.setBackgroundColor(colorNotAvailable);
        }
        // The info button and pollutant row stay hidden until showPollutants shows them again.
        if (showInfoButton != null) {
            ViewExtensionsKt.hide(showInfoButton);
        }
        if (pollutantDetailLayout != null) {
            ViewExtensionsKt.hide(pollutantDetailLayout);
        }
        if (valueText != null) {
            valueText.setText("");
        }
        if (indexTypeText != null) {
            indexTypeText.setText("");
        }
        // Ends by restoring normal mode, which also hides any error panel.
        resetLayout();
    }

    public void showLoading() {
        resetToLoading();
    }

    /**
     * Hides the title and the more row, gives the container a rounded dark background and clears
     * its vertical margins.
     */
    public void applyCompactLayout() {
        if (titleContainer != null) {
            ViewExtensionsKt.hide(titleContainer);
        }
        // Hide the more layout in compact layout
        if (moreLayout != null) {
            ViewExtensionsKt.hide(moreLayout);
        }
        if (container != null) {
            container.setBackgroundResource(R.drawable.bg_black_alpha_corner);
        }
        // Adjust margins for compact layout
        if (container != null) {
            // Margins are changed only for LinearLayout and FrameLayout parameters; other parent
            // layout types keep their margins.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (params != null) {
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                } else if (params instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                }
            }
        }
    }

    /**
     * Shows the pollutant row and info button, sets the index-type label, then rebuilds one item
     * per pollutant.
     */
    private void showPollutants(AQIDetail aqiDetail) {
        if (pollutantDetailLayout != null) {
            ViewExtensionsKt.show(pollutantDetailLayout);
        }
        if (showInfoButton != null) {
            ViewExtensionsKt.show(showInfoButton);
        }
        if (indexTypeText != null) {
            indexTypeText.setText(AirQualityModules.getInstance().getTypeAqiLabel());
        }

        // Width is -1 without a background and 0 before measurement; either keeps itemMinWidth at
        // 0, so items get no minimum. Example: a 720 px background gives 120 px per item, six
        // items filling the row.
        int width = secondaryBackground != null ? secondaryBackground.getMeasuredWidth() : -1;
        if (itemMinWidth == 0 && width > 0) {
            itemMinWidth = width / 6;
        }

        // Fixed order pm25, pm10, o3, no2, so2, co; a missing value is passed as the string "-1".
        List<Pair> values = CollectionsKt.listOf(
                new Pair<>("pm25", aqiDetail.getReallyAqiPm25() != null ? aqiDetail.getReallyAqiPm25() : "-1"),
                new Pair<>("pm10", aqiDetail.getReallyAqiPm10() != null ? aqiDetail.getReallyAqiPm10() : "-1"),
                new Pair<>("o3", aqiDetail.getReallyAqiO3() != null ? aqiDetail.getReallyAqiO3() : "-1"),
                new Pair<>("no2", aqiDetail.getReallyAqiNo2() != null ? aqiDetail.getReallyAqiNo2() : "-1"),
                new Pair<>("so2", aqiDetail.getReallySo2() != null ? aqiDetail.getReallySo2() : "-1"),
                new Pair<>("co", aqiDetail.getReallyAqiCo() != null ? aqiDetail.getReallyAqiCo() : "-1")
        );

        if (pollutantLayout != null) {
            // Old items are removed first so repeated readings replace the row instead of adding
            // to it.
            pollutantLayout.removeAllViews();
        }
        for (Pair<String, String> p : values) {
            // Inflated with this view as parent only for layout params, not attached; it is added
            // to the pollutant row below.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_air_quality_aqi, this, false);
            if (itemMinWidth > 0) {
                item.setMinimumWidth(itemMinWidth);
            }

            // Set name
            TextView nameText = item.findViewById(R.id.tv_name);
            if (nameText != null) {
                // A fixed locale keeps the uppercase form the same on every device language, e.g.
                // "o3" becomes "O3".
                nameText.setText(p.getFirst().toUpperCase(Locale.US));
            }

            // Set color and value
            double aqi = AqiCalculator.parseAqi(p.getSecond());
            CardView stateColor = item.findViewById(R.id.layout_aqi_state_color);
            if (stateColor != null) {
                stateColor.setCardBackgroundColor(ContextCompat.getColor(getContext(),
                                aqi >= 0
                                        ? AirState.fromAqiValue(aqi).getPrimaryColor()
                                        : com.smartapps.studio.weather.R.color.not_available
                        )
                );
            }
            TextView valueText = item.findViewById(R.id.tv_aqi_value);
            if (valueText != null) {
                valueText.setText(
                        aqi < 0
                                ? "N/A"
                                : String.valueOf(aqi)
                );
            }

            if (pollutantLayout != null) {
                pollutantLayout.addView(item);
            }
        }
    }

    /**
     * Replaces the index and pollutant areas with the error panel; the message reports empty data
     * when online and a missing network when offline.
     */
    public void showError(Function0<Unit> refreshCallback) {
        if (errorLayout != null) {
            ViewExtensionsKt.show(errorLayout);
        }
        if (aqiContainer != null) {
            ViewExtensionsKt.hide(aqiContainer);
        }
        if (pollutantDetailLayout != null) {
            ViewExtensionsKt.hide(pollutantDetailLayout);
        }

        if (errorText != null) {
            errorText.setText(NetworkUtils.isConnected()
                    ? R.string.msg_air_quality_data_empty
                    : R.string.msg_alert_network_not_found
            );
        }

        if (refreshIcon != null) {
            // Taps while offline do nothing; when online the callback runs if given and the card
            // returns to loading.
            refreshIcon.setOnClickListener(v -> {
                if (NetworkUtils.isConnected()) {
                    if (refreshCallback != null) {
                        refreshCallback.invoke();
                    }
                    resetToLoading();
                }
            });
        }
    }

    /**
     * Fixed 18 sp size for the state name, applied in loading mode and before auto-size is turned
     * back on.
     */
    private void resetTextSize() {
        if (stateText != null) {
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        }
    }
}
