package billing;

/**
 * Told by {@link UserManager} whenever the user's premium state is set.
 */
public interface PremiumStateObserver {
    default void onPremiumStatusChanged(boolean premium) {
    }
}
