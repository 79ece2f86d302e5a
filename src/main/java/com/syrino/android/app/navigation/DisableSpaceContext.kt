package com.syrino.android.app.navigation

/** A screen that keeps the app's space context as it was while it shows. */
interface DisableSpaceContext
