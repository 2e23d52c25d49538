/*
 * Carries settings for a full-screen ad, read from JSON and passed between Android components as a
 * Parcelable. writeToParcel and Creator must use the same field order, so change both together.
 */
package com.welrafen.ads.appevent

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class AdAppEventFullScreenAdModel(
    val urlString: String?,
    val shouldLoadImmediately: Boolean,
    val isNavigationBarHidden: Boolean,
    val isToolbarHidden: Boolean,
    val navigationBarHexColor: String?,
    val navigationBarTitle: String?,
    val closeButtonText: String?
) : Parcelable {

    /**
     * Absent boolean keys default to false, and absent string keys become empty strings rather
     * than null.
     */
    constructor(fromJson: JSONObject) : this(
        urlString = fromJson.optString("url"),
        shouldLoadImmediately = fromJson.optBoolean("immediate", false),
        isNavigationBarHidden = fromJson.optBoolean("navigationBarHidden", false),
        isToolbarHidden = fromJson.optBoolean("toolbarHidden", false),
        navigationBarHexColor = fromJson.optString("navigationBarColor"),
        navigationBarTitle = fromJson.optString("navigationBarTitle"),
        closeButtonText = fromJson.optString("closeButtonText")
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlString)
        // Booleans are stored as ints, 1 for true and 0 for false; createFromParcel reads any
        // nonzero int as true.
        parcel.writeInt(if (shouldLoadImmediately) 1 else 0)
        parcel.writeInt(if (isNavigationBarHidden) 1 else 0)
        parcel.writeInt(if (isToolbarHidden) 1 else 0)
        parcel.writeString(navigationBarHexColor)
        parcel.writeString(navigationBarTitle)
        parcel.writeString(closeButtonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val parcelableName = "AdAppEventFullScreenAdModel"

        @JvmField
        val CREATOR: Parcelable.Creator<AdAppEventFullScreenAdModel> = Creator()
    }

    class Creator : Parcelable.Creator<AdAppEventFullScreenAdModel> {
        override fun createFromParcel(parcel: Parcel): AdAppEventFullScreenAdModel {
            // Arguments are positional, so the reads must follow the write order in writeToParcel:
            // one string, three ints, then three strings.
            return AdAppEventFullScreenAdModel(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AdAppEventFullScreenAdModel?> {
            return arrayOfNulls(size)
        }
    }
}
