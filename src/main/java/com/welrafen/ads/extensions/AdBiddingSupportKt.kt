/*
 * Parses the semicolon-separated profile segment string from AdBiddingSupport into a key-value
 * map, and a null segment gives an empty map.
 */
package com.welrafen.ads.extensions

import com.welrafen.ads.debug.sample.bidding.AdBiddingSupport

fun AdBiddingSupport.profileSegVarHashMap(): Map<String, String> {
    val hashMap = HashMap<String, String>()
    
    getProfileSegVar()?.let { segment ->
        segment
            .split(";")
            .let {
                if (it.isEmpty()) return@let
                
                for (item in it) {
                    val keyVal = item.split("=")
                    
                    // Only entries with exactly one "=" are kept, so "age=30;x;a=b=c" yields
                    // {age=30}. A repeated key keeps its last value.
                    if (keyVal.isEmpty() || keyVal.size != 2) continue
                    
                    val key = keyVal[0]
                    val value = keyVal[1]
                    
                    hashMap[key] = value
                }
            }
    }
    
    return hashMap
}
