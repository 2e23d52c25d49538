package com.welrafen.mapper.classes

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrafen.mapper.model.MappedItem
import com.welrafen.mapper.model.MappedResponse

/**
 * Maps the app's professions, specialties and locations to the sign-on network's ids, from the
 * JSON files that the providers name in the app's assets. Professions and specialties are looked
 * up by the app's id, locations by name; the other way, each by the network's id.
 */
class WBMDMapper private constructor() {
    private val mappings = HashMap<WBMDMappingType, Map<String, MappedItem>>()
    private val affiliateMappings = HashMap<WBMDMappingType, Map<String, MappedItem>>()

    /** Reads each provider's asset; a file that is missing or unreadable adds nothing. */
    fun addMappingProviders(providers: List<WBMDMappingProvider>, context: Context) {
        val type = object : TypeToken<MappedResponse<MappedItem>>() {}.type
        for (provider in providers) {
            val response: MappedResponse<MappedItem>? = try {
                context.assets.open(provider.fileName).bufferedReader().use { Gson().fromJson(it, type) }
            } catch (e: Exception) {
                null
            }
            val pairs = response?.data?.directMappings ?: continue
            mappings[provider.type] = pairs.associate { pair ->
                val key = if (provider.type == WBMDMappingType.LOCATION) pair.affiliateItem.title.orEmpty() else pair.affiliateItem.id
                key.lowercase() to pair.beltenexItem
            }
            affiliateMappings[provider.type] = pairs.associate { it.beltenexItem.id.lowercase() to it.affiliateItem }
        }
    }

    fun getBelteNexMapping(key: String?, type: WBMDMappingType): MappedItem? =
        key?.let { mappings[type]?.get(it.lowercase()) }

    /** The app's item for a sign-on network id (for a location, its country code). */
    fun getAffiliateMapping(key: String?, type: WBMDMappingType): MappedItem? =
        key?.let { affiliateMappings[type]?.get(it.lowercase()) }

    companion object {
        private val instance = WBMDMapper()

        @JvmStatic
        fun getInstance(): WBMDMapper? = instance
    }
}
