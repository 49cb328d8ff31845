/*
 * Receives a result together with the query that produced it: an OpenStreetMap result, a search
 * result, or a plain string.
 */
package app.api;

import com.studio.weather.data.models.ResultOpenStreetMap;
import com.studio.weather.ui.search.models.ResultSearch;

public interface ResultCallback {

    void onOpenStreetMapResult(final String query, final ResultOpenStreetMap result);

    void onSearchResult(final String query, final ResultSearch result);

    void onStringResult(final String query, final String result);
}
