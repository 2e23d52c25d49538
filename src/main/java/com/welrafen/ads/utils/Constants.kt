package com.welrafen.ads.utils

class Constants {
    /**
     * Held in the companion, so they are read as Constants.PPID_MAX_LENGTH without an instance.
     */
    companion object {
        // Base PPID length.
        const val PPID_BASE_LENGTH = 42

        // Max PPID length.
        const val PPID_MAX_LENGTH = 150
    }
}
