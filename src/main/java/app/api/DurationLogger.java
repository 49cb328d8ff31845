/*
 * Contract for reporting a named duration or a named count.
 */
package app.api;

public interface DurationLogger {

  void logDuration(final String name, final long duration);

  void logCount(final String name, final long value);
}
