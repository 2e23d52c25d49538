/*
 * Implements INativeAdEventListener with no overrides, so only the interface's default handlers
 * run.
 */
package com.welrafen.ads.manager

class DefaultAdEventListener: INativeAdEventListener
