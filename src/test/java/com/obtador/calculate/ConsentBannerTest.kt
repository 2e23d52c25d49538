package com.obtador.calculate

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.FragmentActivity
import com.obtador.calculate.activities.LauncherActivity
import com.obtador.calculate.host.AppHost
import com.obtador.calculate.onetrust.OneTrustHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The consent SDK starts once per process: a second start reports at once, and accepting the banner reports once. */
@RunWith(RobolectricTestRunner::class)
class ConsentBannerTest {
    @After
    fun close() = AppHost.closeAll()

    @Test
    fun aSecondStartReportsAtOnceAndTheBannerEventsArriveOnce() {
        AppHost.prepare(AppHost.UserState.NEW)
        val host = AppHost.followNext(AppHost.start(LauncherActivity::class.java)) as FragmentActivity
        val connectivity = host.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        val first = mutableListOf<Boolean>()
        OneTrustHelper.initOneTrustSdkAndShowBannerActivity(host, object : OneTrustHelper.OneTrustSDKInitialized {
            override fun onSDKInitialized(success: Boolean) { first.add(success) }
        })
        AppHost.runLooper(300)
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(true), first)

        val second = mutableListOf<Boolean>()
        OneTrustHelper.initOneTrustSdkAndShowBannerActivity(host, object : OneTrustHelper.OneTrustSDKInitialized {
            override fun onSDKInitialized(success: Boolean) { second.add(success) }
        })
        assertEquals(listOf(true), second)
        AppHost.runLooper(300)
        // the banner again: accepting reports once (the banner's hiding), as on the first start
        OneTrustHelper.showBannerIfSDKInitialised(host)
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(true, true), second)
    }
}
