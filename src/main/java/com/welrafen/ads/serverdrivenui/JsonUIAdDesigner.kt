/*
 * Supplies reusable ad-element helpers for subclasses that describe an ad layout. Each helper runs
 * on a MutableList<Component> receiver, calls Text or Button with a brace-wrapped placeholder
 * string, sets font size (passed through parameter) and font color inside a properties block, and
 * returns the resulting Component. Subclasses implement build on the same receiver type, so they
 * can call these helpers from it.
 */
package com.welrafen.ads.serverdrivenui

import com.welrafen.ads.extensions.parameter
import com.welrafen.ads.serverdrivenui.models.Component

/**
 *  Base Designer for a proposed [JsonUIAd]
 */
abstract class JsonUIAdDesigner {

    /**
     * The {Title} placeholder string is passed as is. fontSize is converted by the parameter
     * extension before it is assigned, while fontColor is stored unchanged; the other helpers
     * follow the same pattern.
     */
    internal fun MutableList<Component>.AdTitle(fontSize: Float, fontColor: String) : Component {
        return Text("{Title}").apply {
            properties {
                this.fontSize = fontSize.parameter
                this.fontColor = fontColor
            }
        }
    }

    internal fun MutableList<Component>.AdSubTitle(fontSize: Float, fontColor: String) : Component {
        return Text("{subtitle}").apply {
            properties {
                this.fontSize = fontSize.parameter
                this.fontColor = fontColor
            }
        }
    }

    internal fun MutableList<Component>.AdPrimaryCTA(fontSize: Float, fontColor: String) : Component {
        return Button("{PrimaryCTA}").apply {
            properties {
                this.fontSize = fontSize.parameter
                this.fontColor = fontColor
            }
        }
    }

    /**
     * Unlike the other helpers, the two link buttons also set url to a matching click-URL
     * placeholder, so both the label and the target come from paired placeholders.
     */
    internal fun MutableList<Component>.AdAdditionallink2text(fontSize: Float, fontColor: String) : Component {
        return Button("{Additionallink2text}").apply {
            properties {
                this.fontSize = fontSize.parameter
                this.fontColor = fontColor
                this.url = "{AdditionalLink2ClickURL}"
            }
        }
    }

    internal fun MutableList<Component>.AdAdditionallink1text(fontSize: Float, fontColor: String) : Component {
        return Button("{Additionallink1text}").apply {
            properties {
                this.fontSize = fontSize.parameter
                this.fontColor = fontColor
                this.url = "{AdditionalLink1ClickURL}"
            }
        }
    }

    internal fun MutableList<Component>.AdJobCode(fontSize: Float, fontColor: String) : Component {
        return Text("{JobCode}").apply {
            properties {
                this.fontSize = fontSize.parameter
                this.fontColor = fontColor
            }
        }
    }

    /**
     * Declared with the same MutableList<Component> receiver as the helpers above, so an
     * implementation can call them directly without qualification.
     */
    abstract fun MutableList<Component>.build()
}
