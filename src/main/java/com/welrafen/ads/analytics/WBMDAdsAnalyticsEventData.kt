/*
 * Builds parcelable analytics payloads for ad interactions. Each payload pairs a link id (mlink)
 * and a module tag (mmodule) with an optional exit URL, link text, page view id and extras. The
 * first companion build picks a per-format builder from the native custom format ad's type. The
 * other public builders take their values directly. The page view id is read from the ad params
 * map under "pvid" when params are given.
 */
package com.welrafen.ads.analytics

import android.content.Context
import android.os.Parcelable
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.IAdParams
import com.welrafen.ads.extensions.string
import com.welrafen.ads.extensions.toNativeCustomFormatAdType
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink
import com.welrafen.ads.nativecustomformat.model.WBMDNativeConnectAdModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class WBMDAdsAnalyticsEventData(var mlink: String?, var mmodule: String?, var exitURL: String?, var linkText: String?, var pvid:String? = null, var extras:Map<String, String>? = null) : Parcelable {

	companion object Builder{

		/**
		 * Returns null for any ad type other than native connect, sponsored episode or in-stream
		 * video.
		 */
		fun build(additionalLink: WBMDAdsAdditionalLink, nativeCustomFormatAd: NativeCustomFormatAd, analyticsMLink: String? = null, context: Context, adParams: IAdParams? = null) : WBMDAdsAnalyticsEventData?{
			return when(nativeCustomFormatAd.toNativeCustomFormatAdType()){
				NativeCustomFormatAdType.NATIVE_CONNECT -> buildForNativeConnect(additionalLink, nativeCustomFormatAd, adParams)
				NativeCustomFormatAdType.SPONSORED_EPISODE -> buildForSponsoredEpisode(additionalLink, analyticsMLink)
				NativeCustomFormatAdType.INSTREAM_VIDEO -> buildForInStreamVideo(additionalLink, analyticsMLink, adParams)
				else -> null
			}
		}

		/**
		 * Empty link URL or text become null, so an empty value and a missing value look the same
		 * in the event; linkURL "" gives exitURL null.
		 */
		private fun buildForSponsoredEpisode(additionalLink: WBMDAdsAdditionalLink, analyticsMLink: String?) : WBMDAdsAnalyticsEventData{
			return WBMDAdsAnalyticsEventData(
				mlink = analyticsMLink,
				mmodule = MModule.RES_LINK.value,
				exitURL = additionalLink.linkURL?.takeIf { it.isNotEmpty() },
				linkText = additionalLink.linkText?.takeIf { it.isNotEmpty() }
			)
		}

		/**
		 * mlink joins the link type's mlink and the ad's PromoId with a hyphen, so "x" and "42"
		 * give "x-42". URL and text pass through unchanged, empty strings included.
		 */
		private fun buildForNativeConnect(additionalLink: WBMDAdsAdditionalLink, nativeCustomFormatAd: NativeCustomFormatAd, adParams: IAdParams? = null) : WBMDAdsAnalyticsEventData{
			return WBMDAdsAnalyticsEventData(
				mlink = "${additionalLink.linkType.mlink}-${nativeCustomFormatAd.string(WBMDNativeConnectAdModel.PromoId)}",
				mmodule = MModule.NATIVE_CONNECT.value,
				exitURL = additionalLink.linkURL,
				linkText = additionalLink.linkText,
				pvid = getPvidFromAdParams(adParams)
			)
		}

		/**
		 * Public and fully optional, so it can be called without an ad; with no additionalLink,
		 * exitURL and linkText stay null.
		 */
		fun buildForInStreamVideo(additionalLink: WBMDAdsAdditionalLink? = null, analyticsMLink: String? = null, adParams: IAdParams? = null) : WBMDAdsAnalyticsEventData{
			return WBMDAdsAnalyticsEventData(
				mlink = analyticsMLink,
				mmodule = MModule.INSTREAM_VIDEO.value,
				exitURL = additionalLink?.linkURL?.takeIf { it.isNotEmpty() },
				linkText = additionalLink?.linkText?.takeIf { it.isNotEmpty() },
				pvid = getPvidFromAdParams(adParams)
			)
		}

		/**
		 * Unlike the ad-based build, this never returns null and uses whatever mmodule the caller
		 * passes.
		 */
		fun build(adParams: IAdParams? = null, analyticsMmodule : String? = null, analyticsMLink: String? = null, exitURL: String? = null, linkText: String? = null) : WBMDAdsAnalyticsEventData{
			return buildForBrandAlert(adParams = adParams, analyticsMmodule = analyticsMmodule, analyticsMLink = analyticsMLink, exitURL = exitURL, linkText = linkText)
		}

		private fun buildForBrandAlert(adParams: IAdParams?, analyticsMmodule : String?, analyticsMLink: String?, exitURL: String?, linkText: String?) : WBMDAdsAnalyticsEventData{
			return WBMDAdsAnalyticsEventData(
				mlink = analyticsMLink,
				mmodule = analyticsMmodule,
				exitURL = exitURL,
				linkText = linkText,
				pvid = getPvidFromAdParams(adParams)
			)
		}

		/**
		 * Impression events carry no exit URL, link text or pvid.
		 */
		fun buildNativeHomeAdImpression(analyticsMLink: String?) : WBMDAdsAnalyticsEventData{
			return WBMDAdsAnalyticsEventData(
				mlink = analyticsMLink,
				mmodule = MModule.NATIVE_HOME_AD_IMP.value,
				exitURL = null,
				linkText = null
			)
		}

		fun buildInterScrollerAdButtonClick(mLink: String) : WBMDAdsAnalyticsEventData{
			return WBMDAdsAnalyticsEventData(
				mlink = mLink,
				mmodule = MModule.NATIVE_INTERSCROLLER.value,
				exitURL = null,
				linkText = null
			)
		}

		// Page view id taken from the ad targeting parameters, if present
		private fun getPvidFromAdParams(adParams: IAdParams?) : String? {
			// Null params, a null map or a missing "pvid" key all give null; otherwise the mapped
			// value is returned.
			return if(adParams?.getADParams()?.get("pvid") == null) null else adParams?.getADParams()?.get("pvid")
		}
	}
}
