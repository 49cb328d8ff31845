/*
 * Supplies session settings from the application's manifest meta-data bundle, which is read once
 * in the constructor and kept. Each getter returns a value only when its key is present and null
 * otherwise, so callers can tell an unset value from a false or zero one. refresh has nothing to
 * reload and defers to the interface's no-op default.
 */
package app.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/** Session settings read from the application's manifest meta-data. */
public final class ManifestSessionConfig implements SessionConfigProvider {

  private static final Marker MARKER = new Marker();

  private final Bundle metadata;

  public ManifestSessionConfig(Context context) {
    Bundle metadata;
    try {
      ApplicationInfo info =
          context
              .getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // A missing meta-data bundle is replaced by Bundle.EMPTY, so the getters see absent keys and
      // return null.
      metadata = info.metaData != null ? info.metaData : Bundle.EMPTY;
    } catch (Throwable th) {
      // A failed lookup, such as NameNotFoundException, propagates unchecked from the constructor.
      throw rethrow(th);
    }
    this.metadata = metadata;
  }

  @Override
  public Boolean getSessionEnabled() {
    return metadata.containsKey("firebase_sessions_enabled")
        ? Boolean.valueOf(metadata.getBoolean("firebase_sessions_enabled"))
        : null;
  }

  @Override
  public kotlin.time.Duration getRestartTimeout() {
    // The value is read as an int number of seconds, so 1800 becomes a Duration of 30 minutes.
    return metadata.containsKey("firebase_sessions_sessions_restart_timeout")
        ? kotlin.time.Duration.j(
            kotlin.time.DurationKt.toDuration(
                metadata.getInt("firebase_sessions_sessions_restart_timeout"),
                kotlin.time.DurationUnit.SECONDS))
        : null;
  }

  @Override
  public Double getSamplingRate() {
    return metadata.containsKey("firebase_sessions_sampling_rate")
        ? Double.valueOf(metadata.getDouble("firebase_sessions_sampling_rate"))
        : null;
  }

  @Override
  public Object refresh(Continuation<? super Unit> continuation) {
    return SessionConfigProvider.Defaults.refresh(this, continuation);
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The generic cast is unchecked under erasure, so a checked Throwable passes through
    // undeclared. The RuntimeException return type lets callers write "throw rethrow(th)" so the
    // compiler sees the path end.
    throw (T) thrown;
  }

  private static final class Marker {
    private Marker() {}
  }
}
