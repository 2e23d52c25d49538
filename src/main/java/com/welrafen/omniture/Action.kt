/*
 * An Action is built only through ActionBuilder, which copies its values into the Action at
 * build(); OmnitureTracker either sends it at once or holds it back as a deferred action.
 */
package com.welrafen.omniture

/** A user action: the module and link it happened in, and extra context data. */
class Action private constructor(builder: ActionBuilder) {
    val mmodule: String? = builder.mmodule
    val mlink: String? = builder.mlink
    val channel: String? = builder.channel
    val adobeGdprAuth: String? = builder.adobeGdprAuth
    /**
     * Starts empty on every Action; callers fill it after build(), and entries with null values
     * are dropped when sent.
     */
    val dataMap: MutableMap<String, Any?> = HashMap()

    class ActionBuilder {
        internal var mmodule: String? = null
        internal var mlink: String? = null
        internal var channel: String? = null
        internal var adobeGdprAuth: String? = null

        fun mmodule(mmodule: String?) = apply { this.mmodule = mmodule }
        fun mlink(mlink: String?) = apply { this.mlink = mlink }
        fun channel(channel: String?) = apply { this.channel = channel }
        fun adobeGdprAuth(flag: String) = apply { adobeGdprAuth = flag }
        fun build() = Action(this)
    }
}
