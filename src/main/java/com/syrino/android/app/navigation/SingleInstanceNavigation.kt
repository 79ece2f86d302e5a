package com.syrino.android.app.navigation

/** A screen of which only one is open at a time. */
@Target(AnnotationTarget.CLASS)
annotation class SingleInstanceNavigation
