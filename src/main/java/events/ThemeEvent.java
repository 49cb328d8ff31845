/*
 * Names two theme actions, icon and background; themeLookup holds the list of their entries.
 */
package events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeEvent {
    APPLY_ICON_THEME,
    APPLY_BACKGROUND_THEME;

    private static final EnumEntries themeLookup = EnumEntriesKt.enumEntries(values());
}
