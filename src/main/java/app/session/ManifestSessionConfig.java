package app.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import se.u_2;

import we.d_2;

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
      // An app with no meta-data gets an empty bundle, so every getter returns null instead of
      // throwing.
      metadata = info.metaData != null ? info.metaData : Bundle.EMPTY;
    } catch (Throwable th) {
      // rethrow never returns; the outer throw only tells the compiler this branch ends, so any
      // lookup failure aborts construction.
      throw rethrow(th);
    }
    this.metadata = metadata;
  }

  @Override
  public Boolean getSessionEnabled() {
    // Each getter returns null when the key is absent, so an unset value stays distinct from false
    // or zero.
    return metadata.containsKey("firebase_sessions_enabled")
        ? Boolean.valueOf(metadata.getBoolean("firebase_sessions_enabled"))
        : null;
  }

  @Override
  public pf.a_2 getRestartTimeout() {
    // The manifest holds this timeout as whole seconds in an int.
    return metadata.containsKey("firebase_sessions_sessions_restart_timeout")
        ? pf.a_2.j(
            pf.c_2.h(
                metadata.getInt("firebase_sessions_sessions_restart_timeout"),
                pf.d_2.SECONDS))
        : null;
  }

  @Override
  public Double getSamplingRate() {
    return metadata.containsKey("firebase_sessions_sampling_rate")
        ? Double.valueOf(metadata.getDouble("firebase_sessions_sampling_rate"))
        : null;
  }

  @Override
  public Object refresh(d_2<? super u_2> continuation) {
    return SessionConfigProvider.Defaults.refresh(this, continuation);
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final class Marker {
    private Marker() {}
  }
}
