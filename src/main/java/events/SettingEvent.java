/*
 * Carries which setting changed, as a fixed SettingKey.
 */
package events;

public class SettingEvent {

    public final SettingKey setting;

    public SettingEvent(SettingKey setting) {
        this.setting = setting;
    }
}
