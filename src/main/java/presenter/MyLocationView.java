/*
 * The my-locations screen as the presenter drives it: the current-location switch, the
 * saved-address list and whether editing is offered.
 */
package presenter;

import com.studio.weather.data.models.Address;

import java.util.ArrayList;

import ui.base.BaseView;

/**
 * The my-locations screen as MyLocationPresenter sees it.
 */
public interface MyLocationView extends BaseView {
    void setCurrentLocationChecked(boolean isChecked);

    void setLocations(ArrayList<Address> locations);

    void setEditable(boolean isEditable);
}
