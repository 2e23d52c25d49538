package com.welrafen.ads.model

/** A loaded ad, identified by the position value it was requested for. */
class WBMDAd(val posValue: Int?)
