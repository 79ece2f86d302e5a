package com.syrino.android.app.navigation

/** A screen that shows no space as its context. */
interface DisableSpaceContext
