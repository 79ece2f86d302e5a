package com.syrino.android.app.navigation

/** A screen shown outside of any space: it takes no space's colours or context. */
interface DisableSpaceContext
