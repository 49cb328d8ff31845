/*
 * Enumerates exactly two modes, Session and None, as fixed constant choices.
 */
package app.session2;

public enum SessionMode {
	Session,
	None
}
