package com.welrafen.ads.debug.sample.appevent

import android.content.Context
import com.welrafen.ads.IAppEventListener
import com.welrafen.ads.extensions.showToastMessage
import com.welrafen.ads.manager.IAdListener

/** The debug screens' app-event listener: shows each app event the ad sends as a toast. */
class AdDebugAppEventToaster : IAppEventListener {
    override fun onAppEvent(context: Context?, name: String, info: String?, adLoadListener: IAdListener?) {
        context?.showToastMessage("App event: $name=${info ?: ""}")
    }
}
