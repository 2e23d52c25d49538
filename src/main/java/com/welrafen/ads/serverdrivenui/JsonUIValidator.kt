/*
 * Checks a JsonUIAd's component tree by visiting each top-level component and then, depth-first,
 * each nested data.components list. Each component is dispatched by type. Text, button, video and
 * container checks only append readable warnings, while scroll problems and unknown types throw
 * IllegalArgumentException. When attemptToFix is true, scroll problems are repaired in place by
 * writing fallback values into the component's data instead of throwing. The horizontal check
 * writes a default width regardless of that flag.
 */
package com.welrafen.ads.serverdrivenui

import com.welrafen.ads.extensions.isNegativeAndNotNull
import com.welrafen.ads.extensions.isNegativeOrZero
import com.welrafen.ads.extensions.isNullOrZero
import com.welrafen.ads.serverdrivenui.models.Component
import com.welrafen.ads.serverdrivenui.models.ComponentType
import com.welrafen.ads.serverdrivenui.models.JsonUIAd
import com.welrafen.ads.serverdrivenui.models.ScrollAxis

object JsonUIValidator {
    /**
     * Fallbacks written into scroll data only when attemptToFix is set: width for a horizontal
     * axis, height for a vertical axis, and the replacement totalScrollAmount.
     */
    private const val ScrollFallbackWidth = 300F
    private const val ScrollFallbackHeight = 100F
    private const val ScrollFallbackTotalScrollAmount = 50

    /**
     * Returns an empty list when components is null or nothing is flagged. Warnings accumulate in
     * pre-order traversal order. A throw part-way through leaves any data already rewritten still
     * changed.
     */
    internal fun validate(jsonUIAd: JsonUIAd, attemptToFix: Boolean = false): List<String> {
        val warnings = mutableListOf<String>()
        jsonUIAd.components?.forEach { component ->
            validate(jsonUIAd, component, attemptToFix, warnings)
        }
        return warnings
    }

    private fun validate(jsonUIAd: JsonUIAd, component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        // Types without a branch fall to else and get no check of their own, but their children
        // are still visited below.
        when (component.type) {
            ComponentType.Text, ComponentType.HtmlText -> validateText(component, attemptToFix, warnings)
            ComponentType.Button -> validateButton(component, attemptToFix, warnings)
            ComponentType.Scroll -> validateScroll(component, attemptToFix, warnings)
            ComponentType.Vertical -> validateVertical(component, attemptToFix, warnings)
            ComponentType.Horizontal -> validateHorizontal(component, attemptToFix, warnings)
            ComponentType.Overlay -> validateOverlay(component, attemptToFix, warnings)
            ComponentType.Video -> validateVideo(component, attemptToFix, warnings)
            ComponentType.Unknown -> validateUnknown(component, attemptToFix, warnings)
            else -> {}
        }
        // Children are checked after their parent, so a value the parent's check writes, such as a
        // width, is already in place when the nested components are visited.
        component
            .data?.components
            ?.forEach { subItem -> validate(jsonUIAd, subItem, attemptToFix, warnings) }
    }

    private fun validateScroll(component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        component.data?.apply {
            // Width is truncated with toInt before the check, so a width of 0.5F becomes 0 before
            // it is tested.
            if (this.scrollAxis == ScrollAxis.Horizontal) {
                if (this.width?.toInt().isNullOrZero()) {
                    if (attemptToFix) {
                        component.data?.width = ScrollFallbackWidth
                    } else {
                        throw IllegalArgumentException("Scroll horizontal component without a specified [width] results in `Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed.`")
                    }
                }
            }

            if (this.scrollAxis == ScrollAxis.Vertical) {
                if (this.height?.toInt().isNullOrZero()) {
                    if (attemptToFix) {
                        component.data?.height = ScrollFallbackHeight
                    } else {
                        throw IllegalArgumentException("Scroll vertical component without a specified [height] results in `Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed.`")
                    }
                }
            }

            // One failing value is enough to enter this block. With attemptToFix set, only the
            // fields that fail their own test are rewritten: totalScrollAmount to 50,
            // scrollSeconds to 1F and scrollCounter to 0. Without attemptToFix, the exception
            // reports all three values.
            if (this.totalScrollAmount.isNegativeAndNotNull() || this.scrollSeconds.isNegativeOrZero() || this.scrollCounter.isNegativeAndNotNull()) {
                if (attemptToFix) {
                    if (this.totalScrollAmount.isNegativeAndNotNull()) {
                        component.data?.totalScrollAmount = ScrollFallbackTotalScrollAmount
                    }
                    if (this.scrollSeconds.isNegativeOrZero()) {
                        component.data?.scrollSeconds = 1F
                    }
                    if (this.scrollCounter.isNegativeAndNotNull()) {
                        component.data?.scrollCounter = 0
                    }
                } else {
                    throw IllegalArgumentException("Illegal auto-scroll parameter(s): totalScrollAmount:(${this.totalScrollAmount}), scrollSeconds:(${this.scrollSeconds}), scrollCounter:(${this.scrollCounter})")
                }
            }
        }
    }

    /**
     * Always throws, whatever attemptToFix is, so an Unknown type anywhere in the tree aborts the
     * whole validation.
     */
    private fun validateUnknown(component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        throw IllegalArgumentException("Unknown component type [${component.type?.value}]")
    }

    /**
     * Video and Button checks only warn on a null or empty url, and attemptToFix is not consulted.
     */
    private fun validateVideo(component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        if (component.data?.url.isNullOrEmpty()) {
            warnings.add("Video component with missing [url] parameter!")
        }
    }

    private fun validateButton(component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        if (component.data?.url.isNullOrEmpty()) {
            warnings.add("Button `${component.data?.text}` component with missing [url] parameter!")
        }
    }

    private fun validateText(component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        // Only underlined text is checked for a url. The empty-text warning applies to every Text
        // and HtmlText component.
        if (component.data?.isUnderlined == true) {
            if (component.data?.url.isNullOrEmpty()) {
                warnings.add("Text link `${component.data?.text}` component with missing [url] parameter!")
            }
        }
        if (component.data?.text.isNullOrEmpty()) {
            warnings.add("Text component with missing [text] parameter!")
        }
    }

    /**
     * Empty containers only warn, and the recursion in validate then finds no children to visit.
     */
    private fun validateVertical(component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        if (component.data?.components.isNullOrEmpty()) {
            warnings.add("Vertical component with empty [components] parameter!")
        }
    }

    private fun validateHorizontal(component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        // A missing width is set to -1F even when attemptToFix is false, so validation always
        // changes such Horizontal components.
        if (component.data?.width == null) {
            component.data?.width = -1F
        }
        if (component.data?.components.isNullOrEmpty()) {
            warnings.add("Horizontal component with empty [components] parameter!")
        }
    }

    private fun validateOverlay(component: Component, attemptToFix: Boolean, warnings: MutableList<String>) {
        if (component.data?.components.isNullOrEmpty()) {
            warnings.add("Overlay component with empty [components] parameter!")
        }
    }

}
