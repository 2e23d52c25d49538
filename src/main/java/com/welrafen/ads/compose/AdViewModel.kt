/*
 * Loads ads through AdManager on the main thread and caches each result under a caller-supplied
 * integer index, so a repeated request for the same index returns the stored container. It also
 * exposes Compose state for loading and scroll progress. reloadAds prunes the cache and emits on
 * reloadAdEvent so collectors can request ads again. The scroll callbacks are driven by the
 * nested-scroll modifier in this package.
 */
package com.welrafen.ads.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrafen.ads.IAdParams
import com.welrafen.ads.manager.AdManager
import com.welrafen.ads.model.AdContainer
import com.welrafen.ads.model.AdStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AdViewModel: ViewModel(), AdViewModelScrollable {

    private val adManager = AdManager()
    /**
     * Only loads that pass a non-null index are stored here; it is a var because reloadAds
     * replaces it with a filtered copy.
     */
    private var map: MutableMap<Int, AdContainer> = mutableMapOf()

    var isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts true, turns false on any pre-scroll and true again only when a fling ends.
     */
    var scrollEnded: MutableState<Boolean> = mutableStateOf(true)

    /**
     * No replay or buffer, so emit waits for current collectors, and an emission made while nobody
     * collects is dropped.
     */
    private val reloadAdFlow = MutableSharedFlow<Unit>()
    val reloadAdEvent: SharedFlow<Unit> = reloadAdFlow.asSharedFlow()

    /**
     * The finally block resets isLoading even when the load throws or the caller is cancelled.
     */
    private suspend fun loadAd(context: Context, adParams: IAdParams) : AdContainer {
        return withContext(Dispatchers.Main){
            isLoading.value = true
            // withContext with this job replaces the caller's Job, so the load runs as a child of
            // this SupervisorJob, and cancelling it in finally ends anything the load left
            // running.
            val supervisorJob = SupervisorJob()
            try {
                val adContainer = withContext(supervisorJob) {
                    adManager.loadAd(context, adParams)
                }
                isLoading.value = false
                adContainer
            } finally {
                isLoading.value = false
                supervisorJob.cancel()
            }
        }

    }

    /**
     * With index 3 called twice, the second call returns the stored container without reaching
     * AdManager; a null index always loads and caches nothing.
     */
    internal suspend fun loadAd(context: Context, adParams: IAdParams, nullableIndex: Int? = null): AdContainer {
        return withContext(Dispatchers.Main){
            nullableIndex?.let { index ->
                map[index]?.let {
                    // Non-local return out of withContext skips the load for a cached index.
                    return@withContext it
                }
                val newAdContainer = loadAd(context, adParams)
                map[index] = newAdContainer
                newAdContainer
            } ?: run {
                loadAd(context, adParams)
            }
        }

    }

    /**
     * Lookup only, it never loads: a null index or an index with nothing stored yields null.
     */
    internal fun getAdContainer(index: Int?) : AdContainer? {
        return index?.let {
            map[it]
        }
    }

    override fun onScrollEnded() {
        scrollEnded.value = true
    }

    override fun onScroll(offset: Offset) {
        scrollEnded.value = false
    }

    // Keeps only the ads that are not loaded yet and signals a reload

    fun reloadAds() {

        // Entries with any other status are dropped, so the next request for their index loads a
        // fresh ad.
        val statusesToReload = listOf(
            AdStatus.none,
            AdStatus.needsLoading,
            AdStatus.loading
        )

        map =  map
            .filter { it.value?.status in statusesToReload }
            .toMutableMap()

        // Cleared even if a load is still running; that load's finally clears it again.
        isLoading.value = false

        // Launched so reloadAds can be called from non-suspending code; it is cancelled together
        // with the view model.
        viewModelScope.launch {
            withContext(Dispatchers.Main){
                reloadAdFlow.emit(Unit)
            }
        }
    }
}
