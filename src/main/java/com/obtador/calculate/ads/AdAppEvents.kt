/*
 * Receives app events raised by ads and writes each event's name and info to the debug log, for
 * example "name:x=info:null" when an event carries no info.
 */
package com.obtador.calculate.ads

import android.content.Context
import android.util.Log
import android.view.View
import com.welrafen.ads.IAppEventListener
import com.welrafen.ads.manager.IAdListener

class AdAppEvents(private val isInlineAd: Boolean = false,
                  private val adLayout: View? = null
) : IAppEventListener {

    private val TAG = AdAppEvents::class.java.simpleName

    override fun onAppEvent(
        context: Context?,
        name: String,
        info: String?,
        adLoadListener: IAdListener?
    ) {
        Log.d("App Event","name:${name}=info:${info}")
    }
}
