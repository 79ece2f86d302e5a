package com.syrino.android.app.theme

/** The contrast a screen is drawn in, whatever the app's own mode. */
enum class AppContrastMode { LIGHT, DARK }
