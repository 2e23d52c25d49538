/*
 * Turns an ad request into the exchange's query parameters and runs the call through
 * ApiRequestExecutor, returning its status flow. The API client is created when the manager is
 * constructed, from the settings' environment URL. AdSettings and Context are injected by Koin and
 * must be registered before a query map is built.
 */
package com.welrafen.ads.bidders.medscapeexchange

import android.content.Context
import com.welrafen.ads.bidders.apihandler.ApiRequestExecutor
import com.welrafen.ads.bidders.apihandler.ApiRequestStatus
import com.welrafen.ads.extensions.appVersion
import com.welrafen.ads.extensions.profileSegVarHashMap
import com.welrafen.ads.manager.AdSettings
import com.welrafen.ads.model.WBMDAdRequest
import com.welrafen.ads.utils.PvidGenerator
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

class MedscapeExchangeManager(
    private val debugSettings: MedscapeExchangeSettings
): KoinComponent {
    /**
     * url is a getter with no backing field, so it can be read here. The base URL is taken once,
     * and later changes to env do not reach this client.
     */
    private val apiService = MedscapeExchangeApi.create(url = url)
    private val adSettings: AdSettings by inject()
    private val context: Context by inject()

    val url: String
        get() = debugSettings.serviceEnvironment.env

    fun fetchMedscapeExchangeData(
        adRequest: WBMDAdRequest
    ): Flow<ApiRequestStatus<MedscapeExchangeResponse>> {
        return object : ApiRequestExecutor<MedscapeExchangeResponse>() {
            /**
             * The query map is built only when the executor calls fetchFromRemote, not when the
             * flow is created.
             */
            override suspend fun fetchFromRemote(): Response<MedscapeExchangeResponse> {
                return apiService.performMedscapeExchangeBidding(createQueryMap(adRequest))
            }
        }.asFlow()
    }

    fun createQueryMap(adRequest: WBMDAdRequest): HashMap<String, Any> {
        val pvid: String = adRequest.adParams.getADParams()?.get("pvid") ?: PvidGenerator.generatePVID()
        // For pos value 1004 this gives "Medscape-1004".
        val externalIds = "${VALUE_MEDSCAPE}-${adRequest.adParams.pos.posValue}"
        // dt comes from the ad params first. Otherwise it comes from the profile segment map when
        // one exists, which may give null, sent as "null" through toString. Otherwise it is "0".
        val dt: String? = adRequest.adParams.getADParams()?.get("dt")
            ?: if (adSettings.adAppSupport?.adBiddingSupport?.getProfileSegVar() != null) {
                adSettings.adAppSupport?.adBiddingSupport?.profileSegVarHashMap()?.get("dt")
            } else {
                "0"
            }
        return hashMapOf(
            KEY_EXTERNAL_IDS to externalIds,
            KEY_NPI_HASHED to dt.toString(),
            KEY_ORD to pvid,
            KEY_APP_ID to 1,
            KEY_APP_VERSION to context.appVersion()
        )
    }

    companion object {
        const val KEY_EXTERNAL_IDS: String = "external_ids"
        const val VALUE_MEDSCAPE: String = "Medscape"
        const val KEY_NPI_HASHED: String = "npi_hashed"
        const val KEY_ORD: String = "ord"
        const val KEY_APP_ID: String = "app_id"
        const val KEY_APP_VERSION: String = "app_ver"
    }
}
