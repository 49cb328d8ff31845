/*
 * The screen takes address search results, a list of famous cities, showProgress2 and a request to
 * show an error dialog.
 */
package search;

import com.studio.weather.data.models.FamousCity;
import com.studio.weather.ui.search.models.AddressComponent;

import java.util.List;

import ui.base.BaseView;

/**
 * The location search screen as SearchPresenter sees it.
 */
public interface SearchView extends BaseView {
    void showAddresses(List<AddressComponent> components);

    void showFamousCities(List<FamousCity> cities);

    void showProgress2();

    void showErrorDialog();
}
