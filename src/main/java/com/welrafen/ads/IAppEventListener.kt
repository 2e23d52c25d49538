package com.welrafen.ads

import android.content.Context
import com.welrafen.ads.manager.IAdListener

/** Receives the app events that an ad sends (name and optional info). */
interface IAppEventListener {
    fun onAppEvent(context: Context?, name: String, info: String?, adLoadListener: IAdListener?)
}
