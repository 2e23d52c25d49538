/*
 * Builds the Retrofit client for the Precision service, which posts a PrecisionRequestBody and
 * parses the reply into PrecisionData with Gson. Every request passes through a logging
 * interceptor and then an interceptor that adds a Cookie header built from AdSettings.
 */
package com.welrafen.ads.formulary

import android.util.Log
import com.welrafen.ads.formulary.model.PrecisionData
import com.welrafen.ads.formulary.model.PrecisionRequestBody
import com.welrafen.ads.manager.AdSettings
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Precision Service API calls
 */
interface PrecisionApi {

    @Headers("Content-Type: application/json")
    @POST("retrievetemplatedata")
    suspend fun getPrecisionData(@Body precisionBody: PrecisionRequestBody): Response<PrecisionData>

    companion object {

        fun create(url: String, adSettings: AdSettings): PrecisionApi {
            // Retrofit resolves the relative path retrievetemplatedata against this base, so the
            // base must end in a slash, as each PrecisionServerUrl value does.
            val httpUrl = url.toHttpUrlOrNull()
            val loggingInterceptor = HttpLoggingInterceptor { message -> Log.d("API", message) }
            // BASIC logs only the request and response lines, not headers or bodies.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

            val client = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor) // Logger
                .addInterceptor {
                    val request = it.request().newBuilder()
                    // Runs on every request, so the current AdSettings cookies are read each time.
                    // With no cookie map, the header is still added, with an empty value.
                    request.addHeader("Cookie", getCookiesString(adSettings))
                    it.proceed(request = request.build())
                }
                .build()

            val retrofit: Retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(httpUrl)
                .client(client)
                .build()

            return retrofit.create(PrecisionApi::class.java)
        }

        /**
         * To add the cookies in the header
         */
        private fun getCookiesString(adSettings: AdSettings): String {
            val cookiesString = StringBuilder()

            adSettings.adAppSupport?.webViewCookieSupport?.cookiesMap?.let {
                for ((k, v) in it) {
                    // For a map {a=1, b=2} this gives "a=1; b=2; ", which keeps a trailing
                    // separator.
                    cookiesString.append("$k=$v; ")
                }
            }

            return cookiesString.toString()

        }

    }
}
