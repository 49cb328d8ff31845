/*
 * Kotlin zero-argument function object that returns, from each invoke call, the Context stored at
 * construction.
 */
package com.studio.weather.initializer;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hands the captured context to the theme manager on demand.
 */
final class ContextSupplier extends Lambda<Context> implements Function0<Context> {
    final Context context;

    @NonNull
    @Override
    public final Context invoke() {
        return this.context;
    }

    ContextSupplier(Context context) {
        // Lambda takes the function's arity, which is 0 here to match Function0.
        super(0);
        this.context = context;
    }
}
