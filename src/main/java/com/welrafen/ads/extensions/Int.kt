package com.welrafen.ads.extensions

/**
 * Checks if the given integer is null or zero.
 *
 * @return `true` if the integer is null or zero, `false` otherwise.
 */
fun Int?.isNullOrZero(): Boolean {
    // Null and zero both return true; negative values return false.
    return this == null || this == 0
}

/**
 * Checks if this Int value is both positive and not null.
 *
 * @return true if this Int value is positive and not null, false otherwise
 */
fun Int?.isPositiveAndNotNull(): Boolean {
    // Null and zero both return false; only values of 1 or more return true.
    return (this != null && this > 0)
}

/**
 * Determines whether the integer is negative and not null.
 *
 * @return true if the integer is negative and not null, false otherwise.
 */
fun Int?.isNegativeAndNotNull(): Boolean = (this != null && this < 0)
