/*
 * Shows a debug screen with a top bar and refresh button above a lazy list of 200 text cells, some
 * of whose positions render ads. Ad parameters and ad spacing are read from AdDebugStore in
 * onCreate, before content is set. One AdViewModel is shared by the refresh button, onResume, the
 * list's scroll helper and every AdView, so reloads and scroll-driven loading all act on the same
 * ads.
 */
package com.welrafen.ads.debug.compose

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.welrafen.ads.IAdParams
import com.welrafen.ads.R
import com.welrafen.ads.compose.AdView
import com.welrafen.ads.compose.AdViewModel
import com.welrafen.ads.compose.adLazyLoadOnScrollHelper
import com.welrafen.ads.debug.sample.model.AdDebugStore

class ComposeAdListActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before setContent, so ListViewWithAds can only run after onCreate has
     * set it.
     */
    private lateinit var adDebugStore: AdDebugStore

    /**
     * Null when the store holds no saved params; ad slots then show an error text instead of an
     * ad.
     */
    var adParams : IAdParams? = null

    /**
     * Created as a plain property of this activity instance, so a recreated activity gets a new
     * one.
     */
    val adViewModel = AdViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adDebugStore = AdDebugStore(this)
        adParams = adDebugStore.savedParams

        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    TopAppBar(
                        title = { Text("Ad List Example") },
                        actions = {
                            IconButton(
                                onClick = {
                                    adViewModel.reloadAds()
                                }
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Refresh,
                                    contentDescription = "Refresh",
                                )
                            }
                        },
                        backgroundColor = colorResource(R.color.colorPrimary)
                    )
                    ListViewWithAds()
                }
            }
        }
    }

    override fun onResume() {
        // Runs on every resume, including the first one right after onCreate.
        adViewModel.reloadAds()

        super.onResume()
    }

    companion object {
        /**
         * Marker value for ad positions in dataList; other cells are "Cell n", so they never match
         * it.
         */
        const val AD = "Ad"
    }

    @Composable
    fun ListViewWithAds() {

        // Build sample cells, with an ad at every adListItemInterval-th position
        val dataList = (0 until 200).map {
            // With an interval of 5, indexes 5, 10, 15 and so on become ads; index 0 is excluded
            // even though 0 % 5 == 0.
            if (it > 0 && it % adDebugStore.adListItemInterval == 0) {
                AD
            } else {
                "Cell $it"
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .then(Modifier.adLazyLoadOnScrollHelper(viewModel = adViewModel))
        ) {
            items(dataList.size) { index ->
                when (dataList[index]) {
                    AD -> // if it's an ad, get the view of the ad
                    {
                        // Inside run, this is the non-null params, and the list index is passed on
                        // to AdView.
                        adParams?.run {
                            AdView(adParams = this, adViewModel = adViewModel, index = index)
                        } ?: SampleDataView(dataContent = "Invalid Ad Parameters!")
                    }
                    else -> {
                        SampleDataView(dataContent = dataList[index])
                    }
                }
            }
        }
    }

    @Composable
    fun SampleDataView(dataContent: String) {
        Text(text = dataContent, modifier = Modifier.padding(16.dp))
    }
}
