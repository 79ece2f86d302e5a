package com.syrino.android.app.managers

import android.content.pm.ApplicationInfo
import com.syrino.android.contexts.MBApplication

object Config {
    /** Whether the installed build is debuggable. */
    @JvmStatic
    fun isDebug(): Boolean =
        MBApplication.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: android.content.Context): Int = context.resources.displayMetrics.widthPixels

    /** The app server's address. */
    @JvmStatic
    fun getServerUrl(): String = "https://api.syrino.example"

    /** The screen's width in pixels, read from the application's resources. */
    @JvmStatic
    fun getScreenWidthDeprecated(): Int = getScreenWidth(MBApplication.context)
}
