/*
 * Source of optional session settings, where a null getter result means not set. refresh is a
 * suspending update whose shared default does nothing and returns Unit.
 */
package app.session;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SessionConfigProvider {
  Boolean getSessionEnabled();

  kotlin.time.Duration getRestartTimeout();

  Double getSamplingRate();

  Object refresh(Continuation<? super Unit> continuation);

  final class Defaults {
    public static Object refresh(SessionConfigProvider provider, Continuation<? super Unit> completion) {
      return Unit.INSTANCE;
    }
  }
}
