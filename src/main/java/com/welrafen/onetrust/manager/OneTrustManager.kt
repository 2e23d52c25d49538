/*
 * Consent choices are kept in a private SharedPreferences store as 1 or 0 per category id, and a
 * missing entry means not yet chosen. The banner and preference center dialogs write through
 * saveConsent, which broadcasts each change to receivers registered per Context, while
 * OneTrustEventListener instances hear the dialog events. The consent check, the web view script
 * and the Google consent map all read the same store. initSDK or startAndSyncSDK must run first:
 * until then store() is null, reads fall back to the template defaults and writes are dropped.
 */
package com.welrafen.onetrust.manager

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.welrafen.onetrust.listener.OneTrustConsentListener
import com.welrafen.onetrust.listener.OneTrustEventListener
import com.welrafen.onetrust.model.ClientInfo
import com.welrafen.onetrust.model.CustomUIParam
import com.welrafen.onetrust.model.OneTrustResponse
import com.welrafen.onetrust.model.UserTemplate
import org.json.JSONObject
import java.util.Locale

/**
 * The user's consent, kept on the device per category id (C0001 strictly necessary, C0002
 * performance, C0003 functional, C0004 targeting, ...). Under a CCPA template every category is
 * given until the user opts out; under GDPR only the strictly necessary one is, until the user
 * chooses. The consent SDK's banner and preference center are plain dialogs here.
 */
object OneTrustManager {
    private const val STORE_NAME = "onetrust_consent"
    private const val KEY_CHOICE_MADE = "consent_choice_made"
    private const val KEY_DATA_SUBJECT = "data_subject_identifier"
    private const val ACTION_CONSENT_CHANGED = "com.welrafen.onetrust.CONSENT_CHANGED"
    private const val STRICTLY_NECESSARY = "C0001"
    /**
     * These are the categories the dialogs offer and save, in this order; the preference center's
     * check boxes and the web view's groups string follow the same order.
     */
    private val CATEGORIES = listOf("C0001", "C0002", "C0003", "C0004", "C0005", "BG1")
    /**
     * A default locale in one of these countries gets the GDPR template; any other country,
     * including an empty one, gets CCPA.
     */
    private val EU_COUNTRIES = setOf("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "IS", "LI", "NO", "CH")

    private var context: Context? = null
    private val eventListeners = mutableListOf<OneTrustEventListener>()
    /**
     * Keyed by the Context each receiver was registered with, which unregisterBroadcastReceiver
     * needs in order to unregister it.
     */
    private val receivers = HashMap<Context, BroadcastReceiver>()

    private fun store(): SharedPreferences? = context?.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

    fun initSDK(context: Context) {
        this.context = context.applicationContext
    }

    /** Starts the SDK for the user (by GUID, when known) and reports back at once: consent lives on the device. */
    fun startAndSyncSDK(activity: FragmentActivity, clientInfo: ClientInfo, identifier: Long?, uiParam: CustomUIParam,
                        callback: (Boolean, OneTrustResponse) -> Unit) {
        initSDK(activity)
        identifier?.let { setDataSubjectIdentifier(it.toString()) }
        callback(true, OneTrustResponse("consent data loaded for ${clientInfo.language}"))
    }

    fun currentUserTemplate(): UserTemplate? {
        // Uses the device's locale setting, not the user's position: a phone set to French in
        // Canada (fr_CA) gets CCPA.
        val country = Locale.getDefault().country.uppercase(Locale.ROOT)
        return when {
            country in EU_COUNTRIES -> UserTemplate("Europe", "GDPR")
            else -> UserTemplate("Global", "CCPA")
        }
    }

    fun isConsentGivenForGroupId(groupId: String): Boolean {
        if (groupId == STRICTLY_NECESSARY) return true
        // -1 marks a category never saved; saveConsent writes only 1 or 0.
        val stored = store()?.getInt(groupId, -1) ?: -1
        // A category never saved follows the template, so C0004 before any choice is given for a
        // US locale and refused for a German one.
        return if (stored == -1) currentUserTemplate()?.type == "CCPA" else stored == 1
    }

    fun setDataSubjectIdentifier(identifier: String) {
        store()?.edit()?.putString(KEY_DATA_SUBJECT, identifier)?.apply()
    }

    /** Shows the banner when the user has not chosen yet; returns whether consent is still pending. */
    fun startBannerActivityIfRequired(activity: FragmentActivity): Boolean? {
        // Once a banner button or the preference center has saved, this flag stays set until
        // clearSdkData, so the banner is not shown again.
        if (store()?.getBoolean(KEY_CHOICE_MADE, false) == true) return false
        showBannerFragment(activity)
        return true
    }

    fun showBannerFragment(activity: FragmentActivity) {
        eventListeners.forEach { it.onShowBanner() }
        AlertDialog.Builder(activity)
            .setTitle("Your privacy")
            .setMessage("We use cookies and similar technologies for performance, functionality and advertising.")
            .setCancelable(false)
            .setPositiveButton("Accept All") { _, _ ->
                saveConsent(CATEGORIES.associateWith { true })
                // Loops over a copy, so listeners added during the callback do not disturb the
                // loop.
                eventListeners.toList().forEach { it.onBannerClickedAcceptAll() }
                bannerHidden()
            }
            .setNegativeButton("Reject All") { _, _ ->
                saveConsent(CATEGORIES.associateWith { it == STRICTLY_NECESSARY })
                eventListeners.toList().forEach { it.onBannerClickedRejectAll() }
                bannerHidden()
            }
            .show()
    }

    private fun bannerHidden() {
        eventListeners.toList().forEach { it.onHideBanner() }
        eventListeners.toList().forEach { it.allSDKViewsDismissed("Banner - Close") }
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        eventListeners.forEach { it.onShowPreferenceCenter() }
        val choices = CATEGORIES.map { isConsentGivenForGroupId(it) }.toBooleanArray()
        // The C0001 box can be unchecked on screen, but the click handler keeps its choice true,
        // so strictly necessary consent is always saved as given.
        AlertDialog.Builder(activity)
            .setTitle("Privacy preference center")
            .setMultiChoiceItems(CATEGORIES.toTypedArray(), choices) { _, which, checked ->
                choices[which] = CATEGORIES[which] == STRICTLY_NECESSARY || checked
            }
            .setPositiveButton("Confirm My Choices") { _, _ ->
                saveConsent(CATEGORIES.zip(choices.toList()).toMap())
                eventListeners.toList().forEach { it.onPreferenceCenterConfirmChoices() }
                eventListeners.toList().forEach { it.onHidePreferenceCenter() }
                eventListeners.toList().forEach { it.allSDKViewsDismissed("Preference Center - Close") }
            }
            .show()
    }

    /** Stores the choices and broadcasts each category whose consent changed. */
    private fun saveConsent(consent: Map<String, Boolean>) {
        // Compared before the editor writes: apply() updates the stored values in memory at once,
        // so comparing afterwards would find no change.
        val changed = consent.filter { (id, given) -> isConsentGivenForGroupId(id) != given }
        val editor = store()?.edit() ?: return
        consent.forEach { (id, given) -> editor.putInt(id, if (given) 1 else 0) }
        editor.putBoolean(KEY_CHOICE_MADE, true).apply()
        // Only categories whose value differs from the earlier reading are sent, within this app's
        // package. For example, Accept All after an earlier Reject All sends C0002 through BG1 as
        // enabled.
        changed.forEach { (id, given) ->
            context?.sendBroadcast(Intent(ACTION_CONSENT_CHANGED).setPackage(context?.packageName)
                .putExtra("category", id).putExtra("enabled", given))
        }
    }

    fun registerBroadcastReceiverForCategories(context: Context, categories: List<String>, listener: OneTrustConsentListener) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // Intents without a category are ignored, and categories outside the list given at
                // registration are not passed on.
                val category = intent.getStringExtra("category") ?: return
                if (category in categories) listener.onConsentChange(intent.getBooleanExtra("enabled", false), category)
            }
        }
        // Unregistering the old receiver first leaves one live receiver per Context, which uses
        // only the latest category list and listener.
        receivers.remove(context)?.let { context.unregisterReceiver(it) }
        ContextCompat.registerReceiver(context, receiver, IntentFilter(ACTION_CONSENT_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
        receivers[context] = receiver
    }

    /** Throws IllegalArgumentException when the context registered nothing. */
    fun unregisterBroadcastReceiver(context: Context) {
        val receiver = receivers.remove(context) ?: throw IllegalArgumentException("Receiver not registered")
        context.unregisterReceiver(receiver)
    }

    fun addEventListener(listener: OneTrustEventListener) {
        // Adding the same listener twice has no effect, so it hears each event once.
        if (listener !in eventListeners) eventListeners.add(listener)
    }

    fun clearSdkData() {
        // Clears every choice and the identifier; consent then falls back to the template
        // defaults, and the banner shows again on the next startBannerActivityIfRequired.
        store()?.edit()?.clear()?.apply()
    }

    /** The consent as the web pages read it: "var OTExternalConsent = {...}". */
    fun getOTConsentJSForWebView(): String? {
        val json = JSONObject()
        json.put("consentedDate", System.currentTimeMillis().toString())
        // For example, "C0001:1,C0002:0,C0003:0,C0004:0,C0005:0,BG1:0" under GDPR before any
        // choice.
        json.put("groups", CATEGORIES.joinToString(",") { "$it:${if (isConsentGivenForGroupId(it)) 1 else 0}" })
        store()?.getString(KEY_DATA_SUBJECT, null)?.let { json.put("identifier", it) }
        return "var OTExternalConsent = $json"
    }

    /** Google's consent mode: analytics storage follows performance consent, the ad types targeting consent. */
    fun getOTGoogleConsentModeData(): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> {
        fun status(given: Boolean) = if (given) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        // One value serves all three ad types, so they are always granted or denied together.
        val targeting = status(isConsentGivenForGroupId("C0004"))
        return mapOf(
            FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to status(isConsentGivenForGroupId("C0002")),
            FirebaseAnalytics.ConsentType.AD_STORAGE to targeting,
            FirebaseAnalytics.ConsentType.AD_USER_DATA to targeting,
            FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to targeting
        )
    }
}
