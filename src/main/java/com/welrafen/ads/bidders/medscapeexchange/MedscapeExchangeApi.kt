/*
 * Retrofit definition of a GET to the relative path ad_app, with query parameters taken from a
 * map, plus a factory that builds the client with Gson parsing and basic HTTP logging to Logcat
 * under the tag API.
 */
package com.welrafen.ads.bidders.medscapeexchange

import android.util.Log
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface MedscapeExchangeApi {
    @GET("ad_app")
    @Headers("Content-Type: application/json")
    suspend fun performMedscapeExchangeBidding(@QueryMap queryMap: HashMap<String, Any>): Response<MedscapeExchangeResponse>

    companion object {
        fun create(url: String): MedscapeExchangeApi {
            val httpUrl = url.toHttpUrlOrNull()
            val logger = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.d("API", message) })
                    .apply {
                        // BASIC logs request and response lines only, with no headers or bodies.
                        level = HttpLoggingInterceptor.Level.BASIC
                    }
            val client = OkHttpClient.Builder()
                    .addInterceptor(logger)
                    .build()
            // Retrofit rejects a base URL whose path lacks a trailing slash, and also a null one
            // coming from a malformed string.
            return Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(httpUrl)
                    .client(client)
                    .build()
                    .create(MedscapeExchangeApi::class.java)
        }
    }
}
