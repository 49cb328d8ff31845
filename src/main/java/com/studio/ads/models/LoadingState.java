package com.studio.ads.models;

/**
 * An ad load: not started (or reset), in flight, or done with an ad.
 */
public enum LoadingState {
    NONE,
    LOADING,
    FINISHED
}
