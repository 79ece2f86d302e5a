// Stands in for Play Core's UpdateAvailability (an Android library from Google's repository).
package com.google.android.play.core.install.model

object UpdateAvailability {
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
}
