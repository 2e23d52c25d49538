/*
 * Sends Precision data requests to the server picked by PrecisionApiSettings, using cookies from
 * the AdSettings that Koin supplies. Each fetch is wrapped in an ApiRequestExecutor, and its
 * outcome is reported as a flow of ApiRequestStatus values.
 */
package com.welrafen.ads.formulary

import com.welrafen.ads.bidders.apihandler.ApiRequestExecutor
import com.welrafen.ads.bidders.apihandler.ApiRequestStatus
import com.welrafen.ads.formulary.model.PrecisionData
import com.welrafen.ads.formulary.model.PrecisionRequestBody
import com.welrafen.ads.manager.AdSettings
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

/**
 * Manages API calls for the Precision Service
 */
internal class PrecisionApiManager (private val debugSettings: PrecisionApiSettings) : KoinComponent {

    private val adSettings: AdSettings by inject()

    /**
     * Built once at construction, which resolves AdSettings from Koin then. Later changes to
     * serviceEnvironment change url but not this client's base.
     */
    private val apiService = PrecisionApi.create(url = url, adSettings)

    val url: String
        get() {
            return debugSettings.serviceEnvironment.env
        }

    fun fetchPrecisionData(precisionRequestBody: PrecisionRequestBody): Flow<ApiRequestStatus<PrecisionData>> {
        return object : ApiRequestExecutor<PrecisionData>() {
            override suspend fun fetchFromRemote(): Response<PrecisionData> {
                return apiService.getPrecisionData(precisionRequestBody)
            }
        }.asFlow()
    }

}
