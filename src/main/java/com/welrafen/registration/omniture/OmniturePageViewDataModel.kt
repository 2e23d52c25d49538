package com.welrafen.registration.omniture

/** A page view of the sign-in screens, for the app's tracker. */
data class OmniturePageViewDataModel(val pageNames: List<String>, val channel: String? = null)
