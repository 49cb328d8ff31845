/*
 * Contract for reporting a named timing and the class name of a screen shown.
 */
package app.api;

public interface EventLogger {

    void logTiming(String name, long timeTaken);

    void logScreen(final String className);
}
