// Stand-in for the WindView library (com.github.ahmadnemati, not served by any registry): the
// pressure trend arrow the view draws.
package com.github.ahmadnemati.wind.enums;

public enum TrendType {
    UP, DOWN, NONE
}
