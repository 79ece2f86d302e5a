package com.syrino.android.app.theme

/** Marks a screen as drawn in [value] contrast. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalContrastMode(val value: AppContrastMode)
