/*
 * Declares two constant arrays of two-letter country codes; some codes appear in both arrays.
 */
package app.permission;

/**
 * Lists of two-letter country codes.
 */
public interface CountryCodes {
  String[] LISTED_COUNTRY_CODES = {"BS", "BZ", "KY", "PW", "US"};
  String[] FLAGGED_COUNTRY_CODES =
      {"GB", "US", "WS", "BS", "BZ", "VG", "VI", "KY", "DM", "DO", "GD", "MM"};
}
