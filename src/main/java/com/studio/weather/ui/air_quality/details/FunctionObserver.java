/*
 * Wraps a Kotlin Function1 as a LiveData Observer and passes each emitted value to it. Equality
 * and hash code follow the wrapped function, so two wrappers around the same function compare
 * equal.
 */
package com.studio.weather.ui.air_quality.details;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

final class FunctionObserver implements Observer, FunctionAdapter {
  private final Function1 callback;

  FunctionObserver(Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.callback = function;
  }

  @Override
  public final Function<?> getFunctionDelegate() {
    return this.callback;
  }

  @Override
  public final void onChanged(Object value) {
    this.callback.invoke(value);
  }

  @Override
  public final boolean equals(Object other) {
    boolean result;
    // Only an object that is both an Observer and a FunctionAdapter can be equal; any other object
    // is not.
    if (other instanceof Observer && other instanceof FunctionAdapter) {
      result = Intrinsics.areEqual(this.getFunctionDelegate(),
          ((FunctionAdapter) other).getFunctionDelegate());
    } else {
      result = false;
    }

    return result;
  }

  @Override
  public final int hashCode() {
    return this.getFunctionDelegate().hashCode();
  }
}
