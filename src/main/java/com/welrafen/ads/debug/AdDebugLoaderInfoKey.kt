/*
 * Names each debug field and the display string that serves as its key in a raw info map; getFrom
 * reads one field's value from such a map.
 */
package com.welrafen.ads.debug

enum class AdDebugLoaderInfoKey(val rawValue: String) {
  UUID("ID"),
  AD_UNIT("Ad Unit"),
  AD_TYPE("Ad type"),
  TIME_TAKEN("Time taken"),
  IMPRESSIONS("Impression(s)"),
  CLICKS("Click(s)"),
  PPID("PublisherProvidedID (PPID)"),
  PARAMETERS("Parameters"),
  ERROR("Error"),
  REQUESTED_AD_SIZES("Requested Ad Sizes"),
  CUSTOM_NATIVE_IDS("Custom Native ID's"),
  APP_EVENTS("App Events"),
  HEADER_BIDDING_TIME_TAKEN("Time taken for bidding"),
  REQUESTED_FROM("Requested From"),
  AD_SIZE("Ad Size");

  companion object {
    /**
     * Returns null when the map has no entry for the key's display string.
     */
    fun getFrom(dic: Map<String, Any>, key: AdDebugLoaderInfoKey): Any? = dic[key.rawValue]
  }
}
