package com.studio.weather.ui.main.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import app.analytics.RemoteConfigManager2;
import app.radar.bridge.RadarLayerBridge;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The radar opened from a weather page's radar section. */
@RunWith(RobolectricTestRunner.class)
public class RadarViewTest {

    /** The backend stand-in, a clean list of locations, the main screen closed after. */
    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Test
    public void radarLoadsTheLocationAndTakesTheLayersThePageOffers() throws Exception {
        Address paris = WeatherPages.saveLocation("Paris, France", 48.85, 2.35);
        MainActivity activity = pages.startMainScreen();
        WeatherPages.waitFor(() -> WeatherPages.page(activity, paris.getId()) != null
                && WeatherPages.shownView(WeatherPages.page(activity, paris.getId()), R.id.tv_overlay_web_view) != null);
        WeatherPages.shownView(WeatherPages.page(activity, paris.getId()), R.id.tv_overlay_web_view).performClick();
        RadarView radar = activity.radarView;
        assertTrue(shadowOf(radar.webView).getLastLoadedUrl(), shadowOf(radar.webView).getLastLoadedUrl()
                .startsWith(pages.server.getBaseUrl() + "/en/apiv2/radar.php?lat=48.85&lng=2.35&overlay="));
        // the page that reaches the bridge comes over https and reads no local files or cleartext content
        assertTrue(RemoteConfigManager2.getSharedInstance().getRadarDomain().startsWith("https://"));
        assertFalse(radar.webView.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, radar.webView.getSettings().getMixedContentMode());

        // the page hands its layers to the bridge from its own thread
        Thread page = new Thread(() -> new RadarLayerBridge(activity, radar)
                .returnAndroid("{\"layouts\":[{\"name\":\"temp\"},{\"name\":\"rh\"}]}"));
        page.start();
        page.join();
        ShadowLooper.idleMainLooper();
        radar.findViewById(R.id.btn_radar_layers).performClick();
        // lets ButterKnife take clicks again, in the tests that follow too
        ShadowLooper.idleMainLooper();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) radar.findViewById(R.id.fr_radar_layers)).getChildAt(0)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertEquals(activity.getString(R.string.lbl_temperature), ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getText().toString());

        rows.getChildAt(0).performClick();
        assertTrue(shadowOf(radar.webView).getLastLoadedUrl(),
                shadowOf(radar.webView).getLastLoadedUrl().startsWith("javascript:W.overlays.temp.setMetric("));
    }
}
