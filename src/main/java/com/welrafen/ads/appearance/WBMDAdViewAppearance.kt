package com.welrafen.ads.appearance

/**
 * Base appearance class
 */
open class WBMDAdViewAppearance
