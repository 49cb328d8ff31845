package ui.base;

import androidx.lifecycle.ViewModel;

import concurrency.ExecutionContext;
import coroutines.ContextElement;
import coroutines.DispatcherProvider;
import errors.CoroutineErrorHandler;

public abstract class BaseViewModel extends ViewModel {
  /**
   * One error element is shared by both scopes, so failures from main and background work reach
   * the same handler.
   */
  private final ContextElement dispatcher = CoroutineErrorHandler.Companion.create();

  /**
   * Each scope is its dispatcher combined with that shared error element.
   */
  private final ExecutionContext mainScope = DispatcherProvider.main().plus(dispatcher);
  private final ExecutionContext backgroundScope = DispatcherProvider.background().plus(dispatcher);

  public final ExecutionContext getMainScope() {
    return mainScope;
  }
}
