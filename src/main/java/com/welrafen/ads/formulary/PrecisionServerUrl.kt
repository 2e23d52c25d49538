package com.welrafen.ads.formulary

/**
 * Allowed Server endpoints for the Precision Service
 */
enum class PrecisionServerUrl(val env: String) {
    /**
     * Each base URL ends in "/" so Retrofit appends "retrievetemplatedata" after it.
     */
    PROD("https://www.precision.example/api/v1/precisionapi/"),
    QA01("https://www.qa01.precision.example/api/v1/precisionapi/"),
    STAGING("https://www.staging.precision.example/api/v1/precisionapi/")
}
