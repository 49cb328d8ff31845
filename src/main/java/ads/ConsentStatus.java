package ads;

/**
 * Where the consent step of the main screen stands: not started, asking, timed out, the privacy
 * form shown, or consent gathered.
 */
public enum ConsentStatus {
    NONE,
    REQUESTING,
    TIMEOUT,
    UPDATED,
    GATHERED
}
