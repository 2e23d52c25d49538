/*
 * Keeps the app's SSO session in step with two cookie stores: the OkHttp cookie jar used by the
 * shared HTTP client and the WebView CookieManager. The companion holds state shared by every
 * SSOUtils instance: the lazily built cookie jar, the status of the last forced refresh, one
 * waiting completion and a migration flag. prepareUserSession picks a path from that state. It can
 * wait on a running refresh, retry a failed one, refresh an existing session, or migrate a stored
 * user by encrypted-email login. Refresh paths end in refreshSession, which copies med_session
 * into both stores before callers receive their SSOCompletion.
 */
package com.obtador.calculate.utils.cookies

import android.content.Context
import android.webkit.CookieManager
import com.obtador.calculate.CalculateApplication
import com.obtador.calculate.R
import com.obtador.calculate.utils.CalcOmnitureHelper
import com.welrafen.qxcalculator.managers.ContentDataManager
import com.welrafen.qxcalculator.managers.HttpClientManager
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.qxcalculator.model.api.APIRequest
import com.welrafen.qxcalculator.util.SharedPreferenceHelper
import com.welrafen.registration.network.RegApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import wbmd.mobile.sso.shared.api.manager.ApiResponseStatus
import wbmd.mobile.sso.shared.api.session.SessionManager

class SSOUtils {

    companion object {
        /**
         * Built on first use by getInstance and then reused, so the Context passed to later calls
         * is ignored.
         */
        private var cookieJarStorage: CookieJarStorage? = null
        /**
         * Holds at most one waiter; a newer waiter replaces an older one, and the older one is
         * then never called.
         */
        private var waitUntilProfileIsRefreshedBlock: SSOCompletion? = null
        /**
         * Only forceRefreshSession changes this; waiters treat NONE and REFRESH_DONE alike.
         */
        private var refreshProfileStatus = RefreshProfileStatus.NONE
        /**
         * While true, prepareUserSession returns without ever calling its completion.
         */
        var isMigrationInProgress: Boolean = false

        fun getInstance(context: Context): CookieJarStorage {
            if (cookieJarStorage == null) cookieJarStorage = CookieJarStorage(
                PersistentCookieStore(context)
            )
            return cookieJarStorage!!
        }
    }

    enum class RefreshProfileStatus {
        NONE,
        REFRESH_IN_PROGRESS,
        REFRESH_FAILED,
        REFRESH_DONE
    }

    /**
     * Within this class, forceLogout is true when there is no user email, when migration is
     * exhausted or not needed, and false after any session refresh, even a failed one.
     */
    interface SSOCompletion {
        fun onCompletion(forceLogout: Boolean)
    }

    /** The API's host; its cookies are secure while the API is reached over HTTPS. */
    private val apiUrl = APIRequest.getBaseUrl().toHttpUrl()

    /**
     * Adds the secure flag only when the base URL scheme is https, so plain-http setups still send
     * the cookie.
     */
    private fun Cookie.Builder.secureForApi(): Cookie.Builder = if (apiUrl.isHttps) secure() else this

    /**
     * The value is read from SessionManager at call time, so each build reflects the current
     * session; domain() rather than hostOnlyDomain() lets the cookie match subdomains too.
     */
    private fun createMedSessionCookie(): Cookie {
        return Cookie.Builder()
            .domain(apiUrl.host)
            .path("/")
            .name(wbmd.mobile.sso.shared.api.model.Cookie.med_session.toString())
            .value(SessionManager.getCookieByName(wbmd.mobile.sso.shared.api.model.Cookie.med_session))
            .secureForApi()
            .build()
    }

    private fun createOneTrustConsentCookie(): Cookie {
        return Cookie.Builder()
            .domain(apiUrl.host)
            .path("/")
            .name("OptanonConsent")
            .value(
                OneTrustUtil().getCookieWithConsent(
                    CalculateApplication.getContext()
                ).trim()
            )
            .secureForApi()
            .build()
    }

    // Copies the SSO med_session cookie into the WebView cookie store once the session is valid
    fun refreshSession(context: Context) {
        // Makes the WebView cookie store accept cookies before setCookie below is called.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        SessionManager.refreshSessionIfRequired(
            context.resources.getString(R.string.wbmd_reg_client),
            context.resources.getString(R.string.wbmd_reg_client_name)
        ) {
            val domain = apiUrl.host
            // Scans every session cookie but acts only on med_session; a value of abc for host h
            // yields "med_session=abc; domain=.h;Path=/;", whose leading dot covers subdomains.
            SessionManager.getCookiesMap().forEach { (key, value) ->
                if (key == "med_session") {
                    // setMedSessionCookie reads the value again from SessionManager rather than
                    // using this map entry.
                    setMedSessionCookie()
                    cookieManager.setCookie(domain, "$key=$value; domain=.$domain;Path=/;")
                }
            }
        }
    }

    /**
     * Each call rebuilds both cookies and attaches the jar to the shared client again, so later
     * API requests carry the current session and consent values.
     */
    fun setMedSessionCookie() {
        getInstance(
            CalculateApplication.getContext()
        ).setCookieIntoCookieStore(
            createMedSessionCookie()
        )
        getInstance(
            CalculateApplication.getContext()
        ).setCookieIntoCookieStore(
            createOneTrustConsentCookie()
        )
        HttpClientManager.getInstance()
            .attachCookieJar(
                getInstance(CalculateApplication.getContext())
            )
    }

    fun forceRefreshSession(context: Context, completion: SSOCompletion) {
        // A second call during a refresh returns without calling its completion; callers register
        // through prepareUserSession or waitUntilProfileIsRefreshed to be told.
        if (refreshProfileStatus == RefreshProfileStatus.REFRESH_IN_PROGRESS) {
            return
        }
        refreshProfileStatus = RefreshProfileStatus.REFRESH_IN_PROGRESS

        // The inner async result is never awaited; both blocks only move the work off the caller's
        // thread.
        GlobalScope.launch(Dispatchers.Default) {
            async(Dispatchers.Default) {
                SessionManager.refreshSession(
                    context.resources.getString(R.string.wbmd_reg_client),
                    context.resources.getString(R.string.wbmd_reg_client_name)
                ) { success ->
                    refreshProfileStatus =
                        if (success) RefreshProfileStatus.REFRESH_DONE else RefreshProfileStatus.REFRESH_FAILED
                    // Runs on success and failure alike, so WebView cookies are synced whenever
                    // the refresh callback fires.
                    refreshSession(context)
                    if (success) CalcOmnitureHelper.saveUserSSOProfileData()
                    // The waiting callback is called once and then cleared, so a later refresh
                    // does not call it again; when it is this call's own completion (a failed
                    // refresh retried), it is called once only.
                    val waiting = waitUntilProfileIsRefreshedBlock
                    waitUntilProfileIsRefreshedBlock = null
                    if (waiting !== completion) waiting?.onCompletion(false)
                    // Always reports false; a failure is kept as REFRESH_FAILED so the next
                    // prepareUserSession or waitUntilProfileIsRefreshed retries.
                    completion.onCompletion(false)
                }
            }
        }
    }

    /**
     * SessionManager decides whether a refresh is needed; either way the cookies are copied and
     * the completion gets false.
     */
    fun refreshSessionIfRequired(context: Context, completion: SSOCompletion) {
        GlobalScope.launch(Dispatchers.Default) {
            async(Dispatchers.Default) {
                SessionManager.refreshSessionIfRequired(
                    context.resources.getString(R.string.wbmd_reg_client),
                    context.resources.getString(R.string.wbmd_reg_client_name)
                ) {
                    refreshSession(context)
                    completion.onCompletion(false)
                }
            }
        }
    }

    /**
     * The order of checks matters: a refresh status is handled first, then an existing profile,
     * then a running migration, a missing email, and last a migration attempt.
     */
    fun prepareUserSession(context: Context, completion: SSOCompletion) {
        when (refreshProfileStatus) {
            RefreshProfileStatus.REFRESH_IN_PROGRESS -> {
                waitUntilProfileIsRefreshedBlock = completion
            }

            RefreshProfileStatus.REFRESH_FAILED -> {
                waitUntilProfileIsRefreshedBlock = completion
                // The completion is stored as the waiter and also passed in, and
                // forceRefreshSession skips a waiter identical to its own completion, so it is
                // called once.
                forceRefreshSession(context, completion)
            }

            else -> {
                // An existing SSO profile marks the user as migrated, so only a session refresh is
                // needed.
                if (SessionManager.getProfile() != null) {
                    SharedPreferenceHelper.getInstance().setIsSSOMigratedUser(true)
                    refreshSessionIfRequired(context, completion)
                    return
                }

                if (isMigrationInProgress) {
                    return
                }

                // A user with no email cannot be migrated, so the caller is told to log out.
                if (UserManager.getInstance() != null && UserManager.getInstance().userEmail.isNullOrEmpty()) {
                    completion.onCompletion(true)
                    return
                }
                if (isMigrationRequired() &&
                    !UserManager.getInstance().hasTriedSSOMigrationThisAppLaunch) {
                    // A budget of 2 allows up to three login attempts in total.
                    performLoginWithEncryptedEmail(context, completion, maxRetryCount = 2)
                    return
                }
                completion.onCompletion(true)
            }
        }
    }

    fun performLoginWithEncryptedEmail(
        context: Context,
        completion: SSOCompletion,
        maxRetryCount: Int = 0
    ) {
        isMigrationInProgress = true
        val userEmail = UserManager.getInstance().getUserEmail()

        GlobalScope.launch(Dispatchers.Default) {
            async(Dispatchers.Default) {
                RegApiManager.performLoginWithEncryptedEmailAsync(
                    userEmail,
                    context.resources.getString(R.string.wbmd_reg_client_name)
                ) { loginRes ->
                    isMigrationInProgress = false
                    // Statuses other than SUCCESS and ERROR leave the completion uncalled.
                    when (loginRes.status) {
                        ApiResponseStatus.SUCCESS -> {
                            UserManager.getInstance().dbUser.forceSyncWithCalcApi = true
                            SharedPreferenceHelper.getInstance().setIsSSOMigratedUser(true)
                            UserManager.getInstance().hasTriedSSOMigrationThisAppLaunch = true
                            ContentDataManager.getInstance().setShouldRefresh(true)
                            CalcOmnitureHelper.saveUserSSOProfileData()
                            // Ends through the normal refresh path, so the new session's cookies
                            // are copied before the completion gets false.
                            refreshSessionIfRequired(context, completion)
                        }

                        ApiResponseStatus.ERROR -> {
                            // Retry until the retry budget is used up, then give up and force a logout
                            if (maxRetryCount != 0) {
                                // Tracing a budget of 2: calls run with 2, 1 and 0, and the third
                                // ERROR gives up.
                                performLoginWithEncryptedEmail(context, completion, maxRetryCount - 1)
                            } else {
                                SharedPreferenceHelper.getInstance().setIsSSOMigratedUser(false)
                                // Marks the attempt so isMigrationRequired alone no longer
                                // triggers a login in prepareUserSession during this launch.
                                UserManager.getInstance().hasTriedSSOMigrationThisAppLaunch = true
                                completion.onCompletion(true)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    // Returns true when the completion will be called later, after the profile refresh finishes
    fun waitUntilProfileIsRefreshed(context: Context, completion: SSOCompletion): Boolean {
        // A failed status starts a new forced refresh, so this method can also begin work, not
        // only wait for it.
        when (refreshProfileStatus) {
            RefreshProfileStatus.REFRESH_IN_PROGRESS -> {
                waitUntilProfileIsRefreshedBlock = completion
                return true
            }

            RefreshProfileStatus.REFRESH_FAILED -> {
                waitUntilProfileIsRefreshedBlock = completion
                forceRefreshSession(context, completion)
                return true
            }

            RefreshProfileStatus.REFRESH_DONE, RefreshProfileStatus.NONE -> {
                // Drops any stale waiter so a later refresh does not call it.
                waitUntilProfileIsRefreshedBlock = null
                completion.onCompletion(false)
                return false
            }
        }
    }

    /**
     * Migration is needed when a local user id exists but SessionManager holds no SSO profile.
     */
    private fun isMigrationRequired() =
        UserManager.getInstance()
            .getActiveUserId() != null && SessionManager.getProfile() == null
}
