package com.syrino.android.data.constants

/** Where the handling of a deep link stands; READY once its endpoint has run. */
enum class DeepLinkState {
    READY
}
