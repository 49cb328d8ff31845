package com.studio.weather.data.models;

/**
 * Visibility units; the stored setting is the constant's name.
 */
public enum Visibility {
    Km,
    Mi
}
