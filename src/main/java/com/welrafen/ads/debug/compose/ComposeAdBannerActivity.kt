/*
 * Debug screen that loads ad parameters from an AdDebugStore once in onCreate and passes them to
 * AdBannerColumn, which wraps a top app bar and a scrolling list of 25 placeholder rows. If no
 * saved parameters exist, it shows only an error text. The parameters are read before setContent,
 * so the composition uses the value loaded when the activity was created.
 */
package com.welrafen.ads.debug.compose

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.welrafen.ads.IAdParams
import com.welrafen.ads.R
import com.welrafen.ads.compose.AdBannerColumn
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.model.Features

class ComposeAdBannerActivity : ComponentActivity(), Features {
    /**
     * Nullable because the store may have no saved parameters; it stays null in that case.
     */
    private var adParams: IAdParams? = null
    private lateinit var adDebugStore: AdDebugStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adDebugStore = AdDebugStore(this)
        adParams = adDebugStore.savedParams

        setContent {

            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background
            ) {
                // Copying the mutable property into a local lets the null check smart-cast params
                // to a non-null IAdParams.
                val params = adParams
                if (params != null) {
                    AdBannerColumn(params, Modifier.fillMaxSize()) {
                        TopAppBar(
                            title = { Text("Ads Compose Sample App") },
                            backgroundColor = colorResource(R.color.colorPrimary)
                        )
                        ListView()
                    }
                } else {
                    Text("Invalid parameters")
                }

            }

        }

    }

    @Composable
    fun ListView() {
        // Labels are 1-based: index 0 gives "Some content 1" and index 24 gives "Some content 25".
        val sampleData = Array(25) { "Some content ${it + 1}" }
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            items(sampleData.size) { index ->
                SampleDataView(sampleData[index])
            }
        }
    }

    @Composable
    fun SampleDataView(s: String) {
        Text(s, modifier = Modifier.padding(16.dp))
    }
}
