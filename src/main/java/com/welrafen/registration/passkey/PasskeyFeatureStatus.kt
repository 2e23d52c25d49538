package com.welrafen.registration.passkey

/** Whether the device can use passkeys (a strong biometric is enrolled). */
enum class PasskeyFeatureStatus {
    AVAILABLE, NONE_ENROLLED, UNAVAILABLE
}
