/*
 * Feeds RemoteMessage objects to a MyFcmListenerService built by Robolectric and checks their
 * effects. The first test posts two messages and reads the posted notifications back by id, to
 * check that each content intent carries its own calculator id and the deep-link flag. The second
 * test sends a message marked should-refresh and runs the RefreshAppService that the listener
 * asked to start. It then waits until the content is ready and the backend has recorded the
 * message id.
 */
package com.obtador.calculate

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.fcm.MyFcmListenerService
import com.obtador.calculate.host.AppHost
import com.obtador.calculate.services.RefreshAppService
import com.welrafen.qxcalculator.managers.ContentDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push notifications: each one opens the launcher with its own extras. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun eachNotificationOpensTheCalculatorItNames() {
        AppHost.prepare(AppHost.UserState.REGISTERED)
        val service = Robolectric.buildService(MyFcmListenerService::class.java).create().get()
        // The data id is also the notification id: messages with ids "1" and "2" are read back
        // below as notifications 1 and 2.
        for ((id, calculator) in listOf("1" to "calc-bmi", "2" to "calc-curb65")) {
            service.onMessageReceived(RemoteMessage.Builder("123456789012@fcm.googleapis.com").setMessageId("m$id")
                .addData("title", "New calculator").addData("message", "Try it").addData("cid", calculator).addData("id", id).build())
        }
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // savedIntent is the intent inside each notification's PendingIntent, taken in id order so
        // the lists compare pair by pair.
        val opened = listOf(1, 2).map { shadowOf(notifications.getNotification(it).contentIntent).savedIntent }
        assertEquals(listOf("calc-bmi", "calc-curb65"), opened.map { it.getStringExtra(HomeActivity.KEY_CONTENT_ITEM_ID_TO_FETCH) })
        // The default is false, so a missing extra fails the check.
        assertEquals(listOf(true, true), opened.map { it.getBooleanExtra("HomeActivity.KEY_IS_DEEP_LINKING", false) })
    }

    @Test
    fun aRefreshMessageWhileTheAppIsNotRunningFetchesTheContentAndIsReported() {
        // Only this test needs the backend, and it cleans up in finally because the class has no
        // teardown.
        val backend = AppHost.startBackend()
        try {
            AppHost.prepare(AppHost.UserState.REGISTERED)
            val service = Robolectric.buildService(MyFcmListenerService::class.java).create().get()
            service.onMessageReceived(RemoteMessage.Builder("123456789012@fcm.googleapis.com").setMessageId("m7")
                .addData("title", "Updated").addData("message", "New content").addData("cid", "calc-curb65").addData("id", "7")
                .addData("should-refresh", "1").build())
            // Robolectric only records the service start, so the test builds and runs
            // RefreshAppService itself from the recorded intent.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            assertEquals(RefreshAppService::class.java.name, started.component!!.className)
            Robolectric.buildService(RefreshAppService::class.java, started).create().startCommand(0, 1)
            // Waits up to 10000 ms for both effects: the item ready locally, and the backend's
            // pnReceived list holding the message id "7".
            AppHost.runLooper(10000) { ContentDataManager.getInstance().getIsContentItemWithIdentifierAvailableAndReady("calc-curb65") && backend.pnReceived.isNotEmpty() }
            assertTrue(ContentDataManager.getInstance().getIsContentItemWithIdentifierAvailableAndReady("calc-curb65"))
            assertEquals(listOf("7"), backend.pnReceived)
        } finally {
            AppHost.closeAll()
            backend.stop()
        }
    }
}
