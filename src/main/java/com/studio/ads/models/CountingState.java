package com.studio.ads.models;

/**
 * The app-open countdown: not started, running, or run out (until reset).
 */
public enum CountingState {
    NONE,
    COUNTING,
    COUNT_FINISHED
}
