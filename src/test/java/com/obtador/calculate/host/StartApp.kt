package com.obtador.calculate.host

import android.app.Activity
import com.obtador.calculate.activities.LauncherActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the app from LauncherActivity with the user state of
 * -Dstart.user=new|registered|legacy, with the stand-in back end (stubs/backend) on a free
 * loopback port, follows each screen it opens, prints the screen's text and
 * saves target/screens/NN-Screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val state = AppHost.UserState.valueOf(System.getProperty("start.user", "new").uppercase())
        val backend = AppHost.startBackend()
        // the ad stand-in answers from this ad file unless -Dads.file names another
        if (System.getProperty("ads.file") == null) System.setProperty("ads.file", File("../stubs/ads/ad-file.json").absolutePath)
        AppHost.prepare(state)
        var activity: Activity? = AppHost.start(LauncherActivity::class.java)
        var index = 1
        while (activity != null && index <= 8) {
            show(activity, index++)
            activity = AppHost.followNext(activity)
        }
        AppHost.closeAll()
        backend.stop()
    }

    private fun show(activity: Activity, index: Int) {
        val name = activity.javaClass.simpleName
        val file = File("target/screens/%02d-%s.png".format(index, name))
        AppHost.screenshot(activity, file)
        println("== Screen $index: $name (${file.path})")
        AppHost.visibleText(activity).forEach { println("   $it") }
    }
}
