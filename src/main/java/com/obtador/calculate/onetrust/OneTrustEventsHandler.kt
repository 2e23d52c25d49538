/*
 * Shared flags that record whether functional, performance and targeting SDKs may run. The values
 * live only in this object's memory, so any caller can change them.
 */
package com.obtador.calculate.onetrust

object OneTrustEventsHandler {

    var isTargetingEventsEnabled: Boolean
        get() = targetingEventSDKsEnabled
        set(isEnabled: Boolean) {
            targetingEventSDKsEnabled = isEnabled
        }

    var isPerformanceEnabled: Boolean
        get() = performanceSDKEnabled
        set(isEnabled: Boolean) {
            performanceSDKEnabled = isEnabled
        }

    var isFunctionalEnabled: Boolean
        get() = functionalSDKEnabled
        set(isEnabled: Boolean) {
            functionalSDKEnabled = isEnabled
        }

    /**
     * All three start false, so those SDKs stay off until a setter is called.
     */
    private var functionalSDKEnabled = false
    private var performanceSDKEnabled = false
    private var targetingEventSDKsEnabled = false
}
