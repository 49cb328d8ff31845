/*
 * ViewModel base that combines the main and IO coroutine dispatchers with one shared element from
 * CoroutineErrorHandler. Only the main context has a getter.
 */
package ui.base;

import androidx.lifecycle.ViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import errors.CoroutineErrorHandler;

public abstract class BaseViewModel extends ViewModel {
  private final CoroutineContext.Element dispatcher = CoroutineErrorHandler.Companion.create();

  private final CoroutineContext mainScope = Dispatchers.getMain().plus(dispatcher);
  private final CoroutineContext backgroundScope = Dispatchers.getIO().plus(dispatcher);

  public final CoroutineContext getMainScope() {
    return mainScope;
  }
}
