/*
 * Holds the fields of a sponsored audio episode ad and flattens them into an Android Parcel so the
 * object can pass between components. writeToParcel and createFromParcel must walk the fields in
 * the same order: ten strings, two flagged analytics entries, then audioId. Any field added or
 * moved must change both sides.
 */
package com.welrafen.ads.nativecustomformat.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData

data class SponsoredEpisodeModel(
	var jobCode: String? = null,
	var audioURL: String? = null,
	var title: String? = null,
	var subtitle: String? = null,
	var posterImage: String? = null,
	var piLinkText1: String? = null,
	var piLinkURL1: String? = null,
	var piLinkText2: String? = null,
	var piLinkURL2: String? = null,
    var adLabel: String? = null,
	var additionalLink1Data: WBMDAdsAnalyticsEventData? = null,
	var additionalLink2Data: WBMDAdsAnalyticsEventData? = null,
    var audioId: String? = null
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(jobCode)
		out.writeString(audioURL)
		out.writeString(title)
		out.writeString(subtitle)
		out.writeString(posterImage)
		out.writeString(piLinkText1)
		out.writeString(piLinkURL1)
		out.writeString(piLinkText2)
		out.writeString(piLinkURL2)
		out.writeString(adLabel)
		// Each optional analytics entry is preceded by a presence flag (0 = absent, 1 = present)
		val link1Data = additionalLink1Data
		if (link1Data == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
            link1Data.writeToParcel(out, flags)
		}
        val link2Data = additionalLink2Data
        if (link2Data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            link2Data.writeToParcel(out, flags)
        }
        // audioId is written last, so a reader must consume both link flags and their payloads
        // before reading it.
        out.writeString(audioId)
	}

	companion object CREATOR : Parcelable.Creator<SponsoredEpisodeModel> {

		/**
		 * Values are read by position into the constructor, so the tenth readString fills adLabel.
		 * Kotlin evaluates the arguments from left to right, so the reads follow the write order.
		 */
		override fun createFromParcel(parcel: Parcel) = SponsoredEpisodeModel(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
			parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<WBMDAdsAnalyticsEventData>().createFromParcel(parcel),
            if (parcel.readInt() != 0) parcelableCreator<WBMDAdsAnalyticsEventData>().createFromParcel(parcel) else null,
            parcel.readString())

		override fun newArray(size: Int) = arrayOfNulls<SponsoredEpisodeModel?>(size)
	}
}
