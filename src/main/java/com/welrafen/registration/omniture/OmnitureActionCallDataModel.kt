package com.welrafen.registration.omniture

/** A tap on the sign-in screens, for the app's tracker. */
data class OmnitureActionCallDataModel(val mmodule: String, val mlink: String, val channel: String? = null)
