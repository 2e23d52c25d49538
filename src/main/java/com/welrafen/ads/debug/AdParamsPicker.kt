package com.welrafen.ads.debug

import com.welrafen.ads.model.Pos
import com.welrafen.ads.model.PosBuilder

/**
 * Generates a predefined list of [Pos] based on #posValue sorted by id(ascending)
 */
val PosValues: List<Pos> = listOf(PosBuilder.inline(),
        PosBuilder.stickyAdhesive(),
        PosBuilder.homeFeed(),
        PosBuilder.nativeUnderDrug(),
        PosBuilder.resourceBox(),
        PosBuilder.podcastSponsoredEpisode(),
        PosBuilder.interScrollerAd(),
        PosBuilder.drugSubsectionsFirstAdLeaderboard()
).sortedBy { it.posValue }

/**
 * Gets [Pos] value from [PosValues] where it returns the object that's matching
 * with the given [String]
 */
fun String.toPos(): Pos? {
    // A string that is not an integer gives a null Int, which equals no posValue, so the lookup
    // returns null.
    return PosValues.firstOrNull {
        it.posValue.equals(this.toIntOrNull())
    }
}
