/*
 * Times one page load in milliseconds between onPageStarted and onPageFinished; elapsedTime
 * reports zero until a positive duration exists.
 */
package com.welrafen.ads.metric

class PageLoadMetric {
    private var pageLoadStartTime = 0L
    private var pageLoadTime = 0L

    fun onPageStarted() {
        pageLoadStartTime = System.currentTimeMillis()
    }

    fun onPageFinished() {
        pageLoadTime = System.currentTimeMillis() - pageLoadStartTime
    }

    fun elapsedTime(): Long {
        return if (pageLoadTime <= 0) 0 else pageLoadTime
    }
}
