package com.obtador.calculate.host

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.obtador.calculate.CalculateApplication
import com.obtador.calculate.onetrust.OneTrustHelper
import com.welrafen.qxcalculator.managers.DataManager
import com.obtador.calculate.utils.cookies.SSOUtils
import wbmd.mobile.sso.shared.api.session.SessionManager
import io.branch.referral.Branch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The manifest's application with the phone's part that Robolectric leaves out: a bound service
 * of the app (Firebase's session service, bound while the application starts) answers with its
 * binder instead of none. The platform's own handler of uncaught exceptions is there before the
 * app's crash reporter wraps it (without one, the reporter ends the whole test JVM); here it
 * prints the exception. Each test is a new process on the phone, so the Branch session that a
 * test before it left in this JVM is shut down first.
 */
class HostApplication : CalculateApplication() {
    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}: ${e.stackTraceToString()}") }
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        // nor does a new process remember the sign-on session and its refresh state, or that the app started
        SessionManager.clear()
        SSOUtils.isMigrationInProgress = false
        OneTrustHelper.isSDKInitialised = false
        DataManager.getInstance().appHasStarted = false
        // Compose's main-thread dispatcher lives as long as the JVM: the work it had posted when the
        // test before ended was cleared with that test's looper, which leaves it waiting for ever, so
        // it starts again; the dispatcher of this thread's windows is made anew
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(compose, false) }
        compose.dispatch(EmptyCoroutineContext, Runnable {})
        (AndroidUiDispatcher::class.java.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        SSOUtils::class.java.getDeclaredField("refreshProfileStatus").apply { isAccessible = true }.set(null, SSOUtils.RefreshProfileStatus.NONE)
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val component = ComponentName(this, serviceClass)
        val binder = Robolectric.buildService(serviceClass).create().get().onBind(Intent().setComponent(component))
        shadowOf(this).setComponentNameAndServiceForBindService(component, binder)
        super.onCreate()
    }
}
