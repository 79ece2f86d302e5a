// Stands in for Play Core's AppUpdateType (an Android library from Google's repository).
package com.google.android.play.core.install.model

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}
