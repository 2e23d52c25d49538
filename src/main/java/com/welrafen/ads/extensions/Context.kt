package com.welrafen.ads.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.TypedValue
import android.view.Display
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shows a toast message with the given text.
 *
 * @param message The text message to be displayed in the toast.
 */
fun Context.showToastMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/**
 * Retrieves the package information compatible with the current Android version.
 *
 * @param flags The flags for package information retrieval. Defaults to 0.
 * @return The package information.
 */
fun Context.getPackageInfoCompat(flags: Int = 0): PackageInfo =
    when {
        // From API 33 the platform takes flags as PackageInfoFlags, so the same int flags are
        // widened to Long there; older versions get the int overload.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        }
        else -> {
            packageManager.getPackageInfo(packageName, flags)
        }
    }

/**
 * Retrieves the package name of the application.
 *
 * @return The package name as a string.
 */
fun Context.appPackageName(): String {
    // Reads from applicationContext, so any Context in the app gives the same name.
    return applicationContext.packageName
}

/**
 * Retrieves the application's version name.
 *
 * @return The version name of the application.
 */
fun Context.appVersion(): String {
    return getPackageInfoCompat(PackageManager.GET_ACTIVITIES).versionName
}

/**
 * Any failure getting the window manager or its default display is printed and turned into null,
 * so callers must handle a missing display.
 */
fun Context.display(): Display? {
    return try {
        val windowManager =
            this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        null
    }
}

fun Context.displayWidth(): Int? = this.display()?.width

fun Context.displayHeight(): Int? = this.display()?.height

/**
 * Pixels are divided by the display's density and truncated; 1080 px at density 2.625 gives 411
 * dp.
 */
fun Context.displayWidthInDp(): Int? = this.display()?.let { (it.width / it.getScreenDensity()).toInt() }

fun Context.displayHeightInDp(): Int? = this.display()?.let { (it.height / it.getScreenDensity()).toInt() }

fun Context.convertDpToPx(value: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        this.resources?.displayMetrics
    ).toInt()
}

/**
 * Divides by density and truncates toward zero; 100 px at density 3.0 gives 33.
 */
fun Context.pxToDp(px: Int): Int {
    val displayMetrics = this.resources.displayMetrics
    val dp = px / displayMetrics.density
    return (dp).toInt()
}

/**
 * Null only when the resources report no display metrics.
 */
fun Context.screenDensity() = this.resources.displayMetrics?.density

fun Context.copyToClipboard(text: String, label: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

/**
 * Retrieves the color associated with the given color resource in the current context.
 *
 * @param color The resource ID of the color.
 * @return The integer representation of the color.
 */
@ColorInt
fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)
