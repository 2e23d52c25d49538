/*
 * Common contract for helpers that apply one consent category's on or off choice.
 */
package com.obtador.calculate.onetrust.sdkconfigurator

interface SDKConfigurator {
    fun enable(isEnabled: Boolean)
}
