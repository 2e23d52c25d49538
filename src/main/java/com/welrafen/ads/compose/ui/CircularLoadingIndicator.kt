/*
 * Shows a spinning-arc loading indicator. The Int-sized overload, when enabled, fills the
 * available space with a background color and centers a square box, then hands off to the Dp
 * overload. That overload draws a light gray ring with a colored arc whose start angle is animated
 * around it without end.
 */
package com.welrafen.ads.compose.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircularLoadingIndicator(
    enabled: Boolean = true,
    size: Int = 48,
    color: Color = DefaultCircularLoadingIndicatorColor,
    background: Color = Color.White
) {
    // When false, nothing is composed, so no background is painted either.
    if (enabled) {
        Box(
            Modifier
                .fillMaxSize()
                .background(background),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.size(size.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // size.dp is a Dp, so this call resolves to the Dp overload below rather than back
                // into this one.
                CircularLoadingIndicator(size = size.dp, color = color)
            }
        }
    }
}

@Composable
fun CircularLoadingIndicator(
    size: Dp = 48.dp,
    sweepAngle: Float = 45f,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth
) {
    val infiniteTransition = rememberInfiniteTransition()
    // The start angle climbs linearly from 0 to 360 over 1100 ms and then restarts, giving one
    // full turn per cycle.
    val currentArcStartAngle by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = 360,
        typeConverter = Int.VectorConverter, // Type converter for Int to AnimationVector
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1100,
                easing = LinearEasing
            ),
        )
    )

    val density = LocalDensity.current

    // Stroke widths are in pixels, so the Dp width is converted with the current density.
    val stroke = with(density) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = StrokeCap.Square
        )
    }

    // A stroke straddles the circle's edge, so padding by half a stroke keeps it inside the
    // canvas. The gray circle is drawn first as a track, with the arc over it. Subtracting 90
    // moves angle 0 from three o'clock, where Compose draws it, up to twelve o'clock, so an
    // animated value of 90 starts the arc at three o'clock.
    Canvas(
        Modifier
            .progressSemantics()
            .size(size)
            .padding(strokeWidth / 2), // Make sure the UI doesn't cut the border arc
        onDraw = {
            drawCircle(
                color = Color.LightGray,
                style = stroke
            )

            drawArc(
                color = color,
                startAngle = currentArcStartAngle.toFloat() - 90,
                sweepAngle = sweepAngle,
                useCenter = false,
                style = stroke,
            )
        })
}
