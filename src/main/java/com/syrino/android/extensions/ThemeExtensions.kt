package com.syrino.android.extensions

import android.content.res.Configuration
import com.syrino.android.contexts.MBApplication

/** Whether the app shows in dark mode, as the current configuration says. */
fun isDarkMode(): Boolean =
    MBApplication.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** The first value in dark mode, the second in light mode. */
fun <T> ifDarkLight(dark: T, light: T): T = if (isDarkMode()) dark else light

/** This value in dark mode, [light] in light mode. */
@JvmName("ifDarkLightInfix")
infix fun <T> T.ifDarkLight(light: T): T = ifDarkLight(this, light)
