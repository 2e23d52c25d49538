package com.welrafen.ads.compose.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Gesture detectors that only listen: they see events even when a child (a scroll, a button) has
 * consumed them, and consume nothing themselves, so the children keep working.
 */

/** A tap: a press released within the touch slop of where it went down. */
suspend fun PointerInputScope.detectTapUnconsumed(onTap: (Offset) -> Unit) = awaitEachGesture {
    val down = awaitFirstDown(requireUnconsumed = false)
    var event: PointerEvent
    do {
        event = awaitPointerEvent()
    } while (event.changes.any { it.pressed })
    val up = event.changes.firstOrNull { it.id == down.id } ?: return@awaitEachGesture
    if ((up.position - down.position).getDistance() <= viewConfiguration.touchSlop) onTap(up.position)
}

/** Each move of a pressed pointer, with its change since the last event. */
suspend fun PointerInputScope.detectDragUnconsumed(onDrag: (PointerInputChange, Offset) -> Unit) = awaitEachGesture {
    awaitFirstDown(requireUnconsumed = false)
    do {
        val event = awaitPointerEvent()
        event.changes.forEach { change ->
            val delta = change.position - change.previousPosition
            if (change.pressed && delta != Offset.Zero) onDrag(change, delta)
        }
    } while (event.changes.any { it.pressed })
}
