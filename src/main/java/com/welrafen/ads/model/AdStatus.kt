/*
 * The states an ad can be in, from no status through loading to loaded or failed.
 */
package com.welrafen.ads.model

enum class AdStatus {
    none,
    needsLoading,
    loading,
    loaded,
    failed
}
