/*
 * Drives passkey registration and sign-in for one activity by combining a server exchange with the
 * Android Credential Manager, and checks whether strong biometrics are enrolled. Each flow first
 * asks the server for options, then serializes those options to JSON on the main thread inside a
 * coroutine scope tied to the activity. It hands the JSON to the credential UI and sends the
 * resulting response JSON back to the server in a finish call. Progress, success and failure all
 * arrive through the caller's onResult callback, and every failure path goes through
 * handleErrorState. Destroying the activity cancels the scope.
 */
package com.welrafen.registration.passkey

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import wbmd.mobile.sso.shared.api.manager.ApiResponseStatus
import wbmd.mobile.sso.shared.api.model.passkey.PublicKeyCredentialCreationOptionsDataModel
import wbmd.mobile.sso.shared.api.model.passkey.PublicKeyCredentialRequestOptionsDataModel
import wbmd.mobile.sso.shared.api.request.PasskeyAuthenticateRequest
import wbmd.mobile.sso.shared.api.request.PasskeyRegisterRequest

class PasskeyManager(private val activity: Activity) {

    private val TAG = "Passkey ->"

    // Initialize CredentialManager lazily
    private val credentialManager: CredentialManager by lazy { CredentialManager.create(activity) }

    // Work started for this activity is cancelled when the activity is destroyed.
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Hooks the application's lifecycle callbacks so that the scope's lifetime follows the single
     * activity passed in, not the whole application.
     */
    init {
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            // Uses identity comparison, so destroying any other activity leaves pending work
            // running. Unregistering afterwards drops the application's reference to this callback
            // and, through it, to the activity. Once the scope is cancelled, later launches in it
            // are cancelled before their blocks run, so a SUCCESS that arrives after destruction
            // produces no onResult call.
            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) {
                    scope.cancel()
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        })
    }

    /**
     * Checks if passkey authentication is supported on the device by verifying biometric availability.
     * @return PasskeyFeatureStatus indicating the availability of passkeys.
     */
    fun checkFeatureAvailable(): PasskeyFeatureStatus {
        // Only strong biometrics are checked. For example, a device that reports
        // BIOMETRIC_ERROR_HW_UNAVAILABLE falls into the else branch and maps to UNAVAILABLE, while
        // a device with capable hardware but no enrolled fingerprint or face maps to
        // NONE_ENROLLED.
        val biometricManager = BiometricManager.from(activity)
        return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> PasskeyFeatureStatus.AVAILABLE
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> PasskeyFeatureStatus.NONE_ENROLLED
            else -> PasskeyFeatureStatus.UNAVAILABLE
        }
    }

    /**
     * Generates a passkey by calling the registration and creation APIs.
     * @param email User's email address
     * @param channel User's channel
     * @param workflow User's workflow
     * @param client User's client
     * @param scode User's scode
     * @param onResult Callback to return the result of the passkey generation
     */
    suspend fun generatePasskey(email: String, channel: String, workflow: String, client: String, scode: String, onResult: (PassKeyResult) -> Unit) {
        // The same request object is used for both the start call and the finish call.
        val passkeyRegisterRequest = PasskeyRegisterRequest()
        // Only LOADING, SUCCESS and ERROR statuses are acted on. Any other status is ignored
        // without calling onResult.
        passkeyRegisterRequest.passkeyRegister(email) { registerResponse ->
            when (registerResponse.status) {
                ApiResponseStatus.LOADING -> onResult(PassKeyResult.Loading)
                ApiResponseStatus.SUCCESS -> {
                    // A coroutine is launched because createPasskey suspends and this callback
                    // cannot. It runs on Main because the credential UI is shown over the
                    // activity, and it runs in the activity-bound scope so it ends when the
                    // activity is destroyed.
                    scope.launch(Dispatchers.Main) {
                        try {
                            // A server code of 1 is the only value that continues the flow. Any
                            // other code, including a null data body, is forwarded as a Failure
                            // carrying the server's own code and message.
                            if (registerResponse.data?.code == 1) {
                                val json = Json.encodeToString(
                                    PublicKeyCredentialCreationOptionsDataModel.serializer(),
                                    registerResponse.data?.request?.publicKeyCredentialCreationOptionsData
                                        ?: return@launch handleErrorState(message = "No create options available.", onResult = onResult)
                                )
                                // Returns null when the Credential Manager throws
                                // CreateCredentialException, for example when the user dismisses
                                // the sheet.
                                val response = createPasskey(json)
                                if (response?.registrationResponseJson != null) {
                                    passkeyRegisterRequest.passkeyRegisterFinish(
                                        channel,
                                        workflow,
                                        client,
                                        scode,
                                        response.registrationResponseJson ?: ""
                                    ) { loginResponse ->
                                        try {
                                            when (loginResponse.status) {
                                                ApiResponseStatus.LOADING -> onResult(PassKeyResult.Loading)
                                                ApiResponseStatus.SUCCESS -> onResult(PassKeyResult.Success(loginResponse.data))
                                                ApiResponseStatus.ERROR -> {
                                                    // The nested error message from the body takes
                                                    // priority. If it is absent, the top-level response
                                                    // message is used, and if both are null,
                                                    // handleErrorState substitutes "UNKNOWN ERROR".
                                                    val errorMessage = loginResponse.data?.error?.errorMessage ?: loginResponse.message
                                                    handleErrorState(message = errorMessage, onResult = onResult)
                                                }
                                                else -> {}
                                            }
                                        } catch (e: Exception) {
                                            // Catches exceptions raised while handling the finish
                                            // response, including any thrown by onResult itself,
                                            // and reports them as a Failure with a null code.
                                            e.printStackTrace()
                                            handleErrorState(message = e.message, onResult = onResult)
                                        }
                                    }
                                } else {
                                    // Code 2 is reported whenever the credential step yields no
                                    // registration JSON, whatever the cause.
                                    handleErrorState(2, "No create options available.", onResult)
                                }
                            } else {
                                handleErrorState(
                                    registerResponse.data?.code,
                                    registerResponse.data?.message,
                                    onResult
                                )
                            }
                        } catch (e: Exception) {
                            // Besides serialization errors, this also catches a ClassCastException
                            // from createPasskey, because only CreateCredentialException is caught
                            // there.
                            e.printStackTrace()
                            handleErrorState(message = e.message, onResult = onResult)
                        }
                    }
                }
                ApiResponseStatus.ERROR -> handleErrorState(message = registerResponse.message, onResult = onResult)
                else -> {}
            }
        }
    }

    /**
     * Creates a new passkey using biometric credentials.
     * @param requestJson JSON request for passkey creation
     * @return CreatePublicKeyCredentialResponse if successful, null otherwise
     */
    private suspend fun createPasskey(requestJson: String): CreatePublicKeyCredentialResponse? {
        // The creation options JSON is passed through unchanged. It is the server's options model
        // re-encoded by kotlinx.serialization.
        val request = CreatePublicKeyCredentialRequest(
            requestJson = requestJson,
            preferImmediatelyAvailableCredentials = true
        )
        return try {
            // Suspends while the system credential UI is shown over the activity. The cast assumes
            // a public-key request always yields a public-key response, and a different response
            // type escapes this catch.
            credentialManager.createCredential(
                context = activity,
                request = request
            ) as CreatePublicKeyCredentialResponse
        } catch (e: CreateCredentialException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Authenticates a user using a passkey.
     * @param email User's email address
     * @param channel User's channel
     * @param workflow User's workflow
     * @param client User's client
     * @param scode User's scode
     * @param onResult Callback to return the result of the passkey authentication
     */
    suspend fun authenticatePasskey(email: String, channel: String, workflow: String, client: String, scode: String, onResult: (PassKeyResult) -> Unit) {
        // Mirrors generatePasskey: start call, credential step on Main inside the scope, then the
        // finish call. The difference is that the credential step reads an existing passkey
        // instead of creating one.
        val passkeyAuthenticateRequest = PasskeyAuthenticateRequest()
        passkeyAuthenticateRequest.passkeyAuthenticate(email) { authenticateResponse ->
            when (authenticateResponse.status) {
                ApiResponseStatus.LOADING -> onResult(PassKeyResult.Loading)
                ApiResponseStatus.SUCCESS -> {
                    scope.launch(Dispatchers.Main) {
                        try {
                            // As with registration, only code 1 proceeds. Other codes become a
                            // Failure carrying the server's code and message.
                            if (authenticateResponse.data?.code == 1) {
                                val options = authenticateResponse.data?.request?.publicKeyCredentialRequestOptionsData
                                // Missing request options are reported and the coroutine returns
                                // before the credential UI is opened.
                                if (options == null) {
                                    handleErrorState(message = "Public key credentials are not available.", onResult = onResult)
                                    return@launch
                                }
                                val json = Json.encodeToString(PublicKeyCredentialRequestOptionsDataModel.serializer(), options)
                                // Null here covers both a thrown exception and an unrecognised
                                // credential type returned by getSavedCredentials.
                                val credentials = getSavedCredentials(json)
                                if (credentials != null) {
                                    // The string returned by getSavedCredentials is forwarded to
                                    // the server as is.
                                    passkeyAuthenticateRequest.passkeyAuthenticateFinish(
                                        channel,
                                        workflow,
                                        client,
                                        scode,
                                        credentials
                                    ) { loginResponse ->
                                        try {
                                            when (loginResponse.status) {
                                                ApiResponseStatus.LOADING -> onResult(PassKeyResult.Loading)
                                                ApiResponseStatus.SUCCESS -> onResult(PassKeyResult.Success(loginResponse.data))
                                                ApiResponseStatus.ERROR -> {
                                                    val errorMessage = loginResponse.data?.error?.errorMessage ?: loginResponse.message
                                                    handleErrorState(message = errorMessage, onResult = onResult)
                                                }
                                                else -> {}
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            handleErrorState(message = e.message, onResult = onResult)
                                        }
                                    }
                                } else {
                                    // Every null result from getSavedCredentials is reported to
                                    // the caller as a user cancellation with code 2.
                                    handleErrorState(2, "User has cancelled the authentication.", onResult)
                                }
                            } else {
                                handleErrorState(
                                    authenticateResponse.data?.code,
                                    authenticateResponse.data?.message,
                                    onResult
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            handleErrorState(message = e.message, onResult = onResult)
                        }
                    }
                }
                // A transport-level error on the start call is reported without a code, only the
                // response message.
                ApiResponseStatus.ERROR -> handleErrorState(message = authenticateResponse.message, onResult = onResult)
                else -> {}
            }
        }
    }

    /**
     * Handles error state when passkey generation or authentication fails.
     * @param code Error code (optional)
     * @param message Error message
     * @param onResult Callback to handle the failure
     */
    private fun handleErrorState(code: Int? = null, message: String?, onResult: (PassKeyResult) -> Unit) {
        // Every Failure produced by this class passes through here, so the message is never null.
        // The code is null unless the caller supplies one, for example 2 for an empty credential
        // step or the server's code when it is not 1.
        val errorMessage = message ?: "UNKNOWN ERROR"
        onResult(PassKeyResult.Failure(code, errorMessage))
    }

    /**
     * Retrieves saved credentials for biometric authentication.
     * @param requestJson JSON request for credential retrieval
     * @return Authentication response JSON (or other credential data) if successful, null otherwise
     */
    private suspend fun getSavedCredentials(requestJson: String): String? {
        // The request holds a single public-key option built from the server's request options
        // JSON.
        val getPublicKeyCredentialOption = GetPublicKeyCredentialOption(requestJson = requestJson)
        val getCredRequest = GetCredentialRequest(
            listOf(getPublicKeyCredentialOption)
        )
        return try {
            val response = credentialManager.getCredential(
                activity,
                getCredRequest
            )
            // Picks the payload by credential type. A passkey yields its authentication response
            // JSON, a custom credential yields its data Bundle rendered by toString, and any
            // unlisted type yields null.
            when (val credential = response.credential) {
                is PublicKeyCredential -> {
                    credential.authenticationResponseJson
                }
                is PasswordCredential -> {
                    "Got Password - User:${credential.id} Password: ${credential.password}"
                }
                is CustomCredential -> {
                    credential.data.toString()
                }
                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            // Any exception from getCredential, such as the user cancelling or no matching passkey
            // being found, is swallowed and turned into null, which the caller reports as a
            // cancellation.
            e.printStackTrace()
            null
        }
    }
}
