/*
 * Shows a Compose debug list of ad sample types and opens the matching sample activity when a row
 * is tapped. onCreate sets MainScreen as the content and passes finish as its back action.
 * MainScreen places a top app bar above ListScreen. ListScreen draws one ListItem per AdItemType
 * constant, and each row's click goes to startAdActivityForType. That method maps the constant to
 * an activity class and starts it.
 */
package com.welrafen.ads.debug.compose

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrafen.ads.R
import com.welrafen.ads.debug.sample.AdDebugActivityWithBannerAd
import com.welrafen.ads.debug.sample.AdDebugListActivityWithAds

class ComposeAdTypesActivity: ComponentActivity() {

    /**
     * The declaration order of these constants sets the row order. displayName is the row label. A
     * row reaches an activity only through its branch in startAdActivityForType.
     */
    enum class AdItemType(val displayName: String) {
        LOAD_BANNER("Load Banner"),
        LOAD_LIST("Load List"),
        LOAD_COMPOSE_BANNER("Load Compose Banner"),
        LOAD_COMPOSE_LIST("Load Compose List"),
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Both the toolbar arrow and the system back press close this activity through this
            // callback.
            MainScreen { finish() }
        }
    }

    @Composable
    fun MainScreen(onBackClick: () -> Unit) {
        // Because it is enabled with true, this handler always takes over system back and sends it
        // to the same callback as the toolbar arrow.
        BackHandler(true, onBackClick)
        Surface (modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ){

                TopAppBar(
                    title = { Text("Ad Types") },
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            Icon(
                                Icons.Filled.ArrowBack,
                                contentDescription = "Back")
                        }
                    },
                    backgroundColor = androidx.compose.ui.res.colorResource(id = R.color.colorPrimary),
                    contentColor = androidx.compose.ui.graphics.Color.White
                )

                // The weight(1f) gives the list only the height left below the app bar, so the
                // fillMaxSize on the LazyColumn inside it has a bounded height.
                Box(modifier = Modifier.weight(1f)) {
                    ListScreen()
                }
            }
        }
    }

    @Composable
    fun ListScreen() {
        val items = AdItemType.values()
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows are addressed by index into the values() array. A 1dp divider follows every
            // row, the last one included.
            items(items.size) { index ->
                ListItem(item = items[index])
                Divider(
                    color = androidx.compose.ui.graphics.Color.LightGray,
                    thickness = 1.dp
                )
            }
        }
    }

    @Composable
    fun ListItem(item: AdItemType) {
        // The padding comes before clickable in this chain, so the click and ripple area is the
        // content inside the 16dp padding, not the padding itself.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clickable {
                    startAdActivityForType(item)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = item.displayName,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }

    /**
     * Each branch starts an explicit Intent with no extras. This activity is not finished, so
     * pressing back in the opened sample returns to this list.
     */
    private fun startAdActivityForType(type: AdItemType) {
        when (type) {
            AdItemType.LOAD_BANNER -> {
                val intent = Intent(this, AdDebugActivityWithBannerAd::class.java)
                startActivity(intent)
            }
            AdItemType.LOAD_LIST -> {
                val intent = Intent(this, AdDebugListActivityWithAds::class.java)
                startActivity(intent)
            }
            AdItemType.LOAD_COMPOSE_BANNER -> {
                val intent = Intent(this, ComposeAdBannerActivity::class.java)
                startActivity(intent)
            }
            AdItemType.LOAD_COMPOSE_LIST -> {
                val intent = Intent(this, ComposeAdListActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
