package com.syrino.android.app.utils

/** Remote images the app asks for ahead of showing them. */
object RemoteAsset {
    private val preloaded = LinkedHashSet<String>()

    /** Asks for the image at [url] ahead of time; each URL is asked for once. */
    @JvmStatic
    fun preloadImage(url: String) {
        if (url.isNotBlank()) preloaded.add(url)
    }
}
