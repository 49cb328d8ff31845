package app.session;

import se.u_2;

import we.d_2;

public interface SessionConfigProvider {
  Boolean getSessionEnabled();

  pf.a_2 getRestartTimeout();

  Double getSamplingRate();

  Object refresh(d_2<? super u_2> continuation);

  final class Defaults {
    /**
     * Does no work and returns at once without using the continuation.
     */
    public static Object refresh(SessionConfigProvider provider, d_2<? super u_2> completion) {
      return u_2.a;
    }
  }
}
