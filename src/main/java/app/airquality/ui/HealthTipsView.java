/*
 * A compound view that inflates a layout holding a vertical list of health tips. setData turns one
 * HealthRecommendations object into seven tips in a fixed order: general, lung diseases, children,
 * elderly, pregnant, active and heart. Each tip pairs a fixed icon and a localized title with the
 * matching advice text, then the list is shown with a fresh adapter.
 */
package app.airquality.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smartapps.studio.weather.R;
import com.weather.airquality.models.aqi.detail.bz.HealthRecommendations;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.extensions.ViewExtensionsKt;

public final class HealthTipsView extends FrameLayout {
    private final View rootView;
    private RecyclerView recyclerView;

    public HealthTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        // With attachToRoot true, inflate adds the layout's children to this FrameLayout and
        // returns this view itself as the root.
        rootView = inflater.inflate(R.layout.view_heath_tips, this, true);
        View findViewById = rootView.findViewById(R.id.rv_common_health_tip);
        recyclerView = (RecyclerView) findViewById;
        // LinearLayoutManager defaults to vertical, so the tips stack top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public final void setData(HealthRecommendations healthRecommendations) {
        // The order of this array is the on-screen order. Each content string is passed as-is from
        // HealthRecommendations, with no null or empty check.
        List<HealthRecommend> items = CollectionsKt.listOf(new HealthRecommend[]{
                new HealthRecommend(R.drawable.vector_health_tip_general_active,
                        getContext().getString(R.string.lbl_health_tip_general),
                        healthRecommendations.getGeneralPopulation()),
                new HealthRecommend(R.drawable.vector_health_tip_lung_diseases_active,
                        getContext().getString(R.string.lbl_health_tip_lung_diseases),
                        healthRecommendations.getLungDiseases()),
                new HealthRecommend(R.drawable.vector_health_tip_children_active,
                        getContext().getString(R.string.lbl_health_tip_children),
                        healthRecommendations.getChildren()),
                new HealthRecommend(R.drawable.vector_health_tip_elderly_active,
                        getContext().getString(R.string.lbl_health_tip_elderly),
                        healthRecommendations.getElderly()),
                new HealthRecommend(R.drawable.vector_health_tip_pregnant_women_active,
                        getContext().getString(R.string.lbl_health_tip_pregnant),
                        healthRecommendations.getPregnantWomen()),
                new HealthRecommend(R.drawable.vector_health_tip_active_active,
                        getContext().getString(R.string.lbl_health_tip_active),
                        healthRecommendations.getActive()),
                new HealthRecommend(R.drawable.vector_health_tip_heart_diseases_active,
                        getContext().getString(R.string.lbl_health_tip_heart),
                        healthRecommendations.getHeartDiseases()),
        });
        // Each call builds a new list and a new adapter, so nothing from an earlier setData stays
        // in the list.
        ViewExtensionsKt.show(recyclerView);
        recyclerView.setAdapter(new HealthTipAdapter(items));
    }
}
