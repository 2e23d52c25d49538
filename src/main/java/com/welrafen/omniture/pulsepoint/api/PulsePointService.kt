/*
 * Declares a Retrofit GET to bh/sr whose query parameters come from the caller's map, with the
 * response body read as a raw string. create() picks the EU or default host from
 * PulsePointState.isEU when it runs, so changing the flag affects only services built afterwards.
 */
package com.welrafen.omniture.pulsepoint.api

import com.welrafen.omniture.pulsepoint.manager.PulsePointState
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface PulsePointService {
    @GET(value = "bh/sr")
    fun sendPulse(@QueryMap options: Map<String, String>): Call<String>

    companion object {
        var BASE_URL = "https://bh.contextweb.com/"
        var BASE_EU_URL = "https://bh-eu.contextweb.com/"

        fun create(): PulsePointService = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(PulsePointService::class.java)

        // Read on each create() call; BASE_URL and BASE_EU_URL are var, so reassigning them also
        // changes the host used by later services.
        private val baseUrl: String
            get() = if (PulsePointState.isEU) {
                BASE_EU_URL
            } else BASE_URL
    }
}
