/*
 * Adds a single refresh() operation to the BaseView contract.
 */
package app.settings;

import ui.base.BaseView;

public interface SettingsView extends BaseView {

    void refresh();

}
