package com.daasuu.ei;

// Stands in for the EasingInterpolator library's easing names (only the one ShineButton uses).
public enum Ease {
    QUART_OUT
}
