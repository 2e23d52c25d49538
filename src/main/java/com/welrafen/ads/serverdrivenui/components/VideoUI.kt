/*
 * Renders a server-driven video component as an auto-playing, looping ExoPlayer inside a Compose
 * box that takes its size, padding and background from the component's data. Content checks
 * visibility first. In inspection mode it shows a static play icon; otherwise it shows the live
 * player and fires an appear event. VideoView builds the player and starts a coroutine that polls
 * playback position every second and reports percent progress to the ad context, then cancels the
 * coroutine and releases the player on dispose. The isDisposed flag is shared by the dispose
 * callback and the polling flow so the loop stops once the view leaves composition.
 */
package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.welrafen.ads.R
import com.welrafen.ads.compose.ui.CircularLoadingIndicator
import com.welrafen.ads.extensions.debug
import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.FrameSupport
import com.welrafen.ads.serverdrivenui.models.PaddingSupport
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.VideoSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class VideoUI(private val data: Data) : ComponentUI,
    FrameSupport, PaddingSupport, VideoSupport {
    /**
     * Read by the progress loop. It is reset to false just before a new progress job starts and
     * set to true in onDispose.
     */
    private var isDisposed: Boolean = false

    override var width: Int? = data.width?.toInt()
    override var height: Int? = data.height?.toInt()

    override var paddingTop: Float? = data.paddingTop
    override var paddingBottom: Float? = data.paddingBottom
    override var paddingLeft: Float? = data.paddingLeft
    override var paddingRight: Float? = data.paddingRight

    override var maxWidth: Float? = data.maxWidth
    override var maxHeight: Float? = data.maxHeight

    override val background: String? = data.background
    override val url: String? = data.url
    override val isVisible: ParsedBoolean? = data.isVisible

    /**
     * Assigned at the start of Content. VideoView and the progress collector both read it, so
     * neither may run before Content.
     */
    override lateinit var adContext: AdContext

    /**
     * A null url is passed to stringValue as an empty string, and the component counts as empty
     * when the resolved value is null or empty.
     */
    override fun isEmpty(adContext: AdContext) = adContext.stringValue(url ?: "").isNullOrEmpty()

    @Composable
    override fun Content(adContext: AdContext, columnScope: ColumnScope?, rowScope: RowScope?) {
        this.adContext = adContext

        // An invisible component composes nothing, so no player is built and no appear event
        // fires.
        if (!isVisible(adContext)) return

        url?.also {
            when {
                // Inspection mode gets a static placeholder, so no ExoPlayer is created there.
                LocalInspectionMode.current -> Preview()
                else -> {
                    VideoView()
                    // Keyed on data, so the appear event fires when the view enters composition
                    // and again only if data changes.
                    LaunchedEffect(data) { adContext.onAppearEvent(data) }
                }
            }
        }
    }

    @Composable
    fun VideoView() {
        val context = LocalContext.current
        val videoLoading = remember { mutableStateOf(false) }
        // One player (and one progress job) per composition: it is built once and released when the
        // view leaves the composition.
        val exoPlayer = remember { ExoPlayer.Builder(context).build().also { exoPlayer ->
            val mediaItem = MediaItem.Builder().setUri(adContext.stringValue(url ?: "")).build()

            exoPlayer.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Whenever the player is not playing, for example while buffering, the loading
                    // indicator below is shown.
                    videoLoading.value = isPlaying
                }
            })

            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
            // The video loops forever, so reported progress climbs back up from 0 on each pass.
            exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
            exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING

        } }
        // Remembered so only one job is launched per composition. The flag is cleared first so the
        // loop does not end at once after an earlier dispose set it.
        val progressJob = remember {
            isDisposed = false
            setupProgressEventHandling(exoPlayer)
        }

        Box(
            Modifier
                .size(this)
                .background(this.backgroundColor())
                .padding(this)
                .tapEvent(data, adContext),
            contentAlignment = Alignment.Center
        ) {
            // The factory runs once to attach the remembered player, with the playback controls
            // turned off.
            AndroidView(
                factory = {
                    StyledPlayerView(context).apply {
                        hideController()
                            setUseController(false)
                            player = exoPlayer
                    }
                }
            )

            // Keyed on Unit, so cleanup runs only when the box leaves composition. It stops
            // polling before the player is released.
            DisposableEffect(key1 = Unit) {
                onDispose {
                    progressJob.cancel()
                    exoPlayer.release()
                    isDisposed = true
                }
            }

            CircularLoadingIndicator(!videoLoading.value, 64)
        }
    }

    private fun setupProgressEventHandling(exoPlayer: ExoPlayer): Job {
        // This scope is not tied to the composition, so the only thing that stops the job is the
        // cancel in onDispose.
        val coroutineScope = CoroutineScope(Dispatchers.Main)

        return coroutineScope.launch {
            playerProgressFlow(exoPlayer).collect { progress ->
                debug("Video progress: $progress%")
                adContext.onPlayBackProgressEvent(progress.toInt(), data)
            }
        }
    }

    private fun playerProgressFlow(exoPlayer: ExoPlayer): Flow<Long> {
        return flow {
            while (true) {
                if (isDisposed)
                    return@flow

                val progress =
                    exoPlayer.currentPosition * 100L / exoPlayer.duration.coerceAtLeast(1)
                emit(progress)
                delay(1000) // Update every second
            }
        }
    }

    @Composable
    fun Preview() {
        // Uses the same size and padding as the live view, so the preview layout matches it.
        Box(
            Modifier
                .size(this)
                .padding(this)
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_play_podcast),
                contentDescription = "",
                modifier = Modifier.size(64.dp),
                contentScale = ContentScale.FillWidth
            )
        }

    }
}
