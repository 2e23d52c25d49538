package com.welrafen.onetrust.model

import android.graphics.Typeface

/** The consent rules that apply where the user is: a name (Global, California, Europe) and a type (CCPA, GDPR). */
data class UserTemplate(val name: String, val type: String)

/** Where the consent SDK reads its configuration: the CDN domain, the app id and the language. */
data class ClientInfo(val domain: String, val appId: String, val language: String)

/** The UI resource of the consent screens, by name, and the fonts they use. */
data class CustomUIParam(val uiParamsResourceName: String, val typefaceAttributes: List<TypefaceAttribute>)

/** A font given to the consent screens under a style name (regular, semi_bold, ...). */
data class TypefaceAttribute(val styleName: String, val typeface: Typeface)

/** What the consent SDK says when it has started. */
data class OneTrustResponse(val responseMessage: String)
