/*
 * Opens AqiLevelInfoActivity and checks that its RecyclerView lays out six rows, labelled lbl_good
 * first and lbl_hazardous last.
 */
package com.studio.weather.ui.air_quality.info;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smartapps.studio.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AQI level screen lists the six levels, from Good to Hazardous. */
@RunWith(RobolectricTestRunner.class)
public class AqiLevelInfoTest {

    @Test
    public void listsSixLevels() {
        AqiLevelInfoActivity activity = Robolectric.buildActivity(AqiLevelInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_aqi_level);
        // Measured and laid out by hand on 720 × 4000 px, tall enough for all six rows to be bound
        // as children; getChildCount counts laid-out rows only.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        assertEquals(6, list.getChildCount());
        assertEquals(activity.getString(R.string.lbl_good),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_air_state_text)).getText().toString());
        assertEquals(activity.getString(R.string.lbl_hazardous),
                ((TextView) list.getChildAt(5).findViewById(R.id.tv_air_state_text)).getText().toString());
    }
}
