package app.ui;

/**
 * Receives a ProgressTextView's animation events; its subclasses define them.
 */
public interface ProgressAnimationListener {
}
