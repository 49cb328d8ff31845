package events;

import entries.EntryList;
import entries.EntryLists;

public enum ThemeEvent {
    APPLY_ICON_THEME,
    APPLY_BACKGROUND_THEME;

    /**
     * Built once, when the enum initializes, from all constants in declaration order.
     */
    private static final EntryList themeLookup = EntryLists.of(values());
}
