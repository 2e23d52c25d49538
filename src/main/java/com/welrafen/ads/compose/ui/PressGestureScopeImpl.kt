/*
 * Gates a press gesture on a Mutex: reset locks it and clears both flags, then tryAwaitRelease
 * suspends on lock until release or cancel sets its flag and unlocks, returning true only for a
 * release.
 */
package com.welrafen.ads.compose.ui

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

private class PressGestureScopeImpl(density: Density) : PressGestureScope, Density by density {
    private var isReleased: Boolean = false
    private var isCanceled: Boolean = false
    private val mutex = Mutex(locked = false)

    override suspend fun awaitRelease() {
        if (!tryAwaitRelease()) {
            throw GestureCancellationException("The press gesture was canceled.")
        }
    }

    override suspend fun tryAwaitRelease(): Boolean {
        if (!isReleased && !isCanceled) {
            mutex.lock()
        }
        return isReleased
    }

    fun cancel() {
        isCanceled = true
        mutex.unlock()
    }

    fun release() {
        isReleased = true
        mutex.unlock()
    }

    fun reset() {
        // tryLock never suspends, so reset leaves the gate held whether or not it already was.
        mutex.tryLock()
        isReleased = false
        isCanceled = false
    }
}
