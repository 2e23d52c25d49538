package com.welrafen.ads.nativecustomformat

import android.view.View
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

/** A loaded native custom-format ad and the view built for it. */
class NativeCustomFormatAdDataContainer(val nativeCustomFormatAd: NativeCustomFormatAd, val view: View)
