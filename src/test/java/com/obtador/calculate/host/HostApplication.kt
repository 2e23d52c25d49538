package com.obtador.calculate.host

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import com.obtador.calculate.CalculateApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The manifest's application with the phone's part that Robolectric leaves out: a bound service
 * of the app (Firebase's session service, bound while the application starts) answers with its
 * binder instead of none.
 */
class HostApplication : CalculateApplication() {
    override fun onCreate() {
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val component = ComponentName(this, serviceClass)
        val binder = Robolectric.buildService(serviceClass).create().get().onBind(Intent().setComponent(component))
        shadowOf(this).setComponentNameAndServiceForBindService(component, binder)
        super.onCreate()
    }
}
