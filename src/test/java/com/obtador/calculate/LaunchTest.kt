package com.obtador.calculate

import android.content.Intent
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.activities.common.OnboardingContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun newUserSeesWelcome() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        org.robolectric.shadows.ShadowLog.stream = System.out
        var next: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(launcher).nextStartedActivity
            if (next != null) break
            Thread.sleep(100)
        }
        assertEquals(OnboardingContainerActivity::class.java.name, next!!.component!!.className)
        assertEquals("EXTRA_FRAGMENT_TYPE_MAIN_ONBOARDING", next!!.getStringExtra("EXTRA_FRAGMENT_TYPE"))
    }
}
