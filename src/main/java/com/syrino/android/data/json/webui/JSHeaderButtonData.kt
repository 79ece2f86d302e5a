package com.syrino.android.data.json.webui

import com.syrino.android.R

/** The button the web UI puts at the right of the app's title bar: a text, or an icon by name. */
class JSHeaderButtonData(val text: String? = null, val icon: String? = null) {
    fun hasTextUpdate(): Boolean = !text.isNullOrBlank()

    fun hasIconUpdate(): Boolean = !icon.isNullOrBlank()

    /** The app's drawable of the icon named; the link icon for a name the app doesn't know. */
    val iconResource: Int
        get() = when (icon) {
            "close" -> R.drawable.ic_close
            "settings" -> R.drawable.ic_settings
            "check" -> R.drawable.ic_check
            else -> R.drawable.ic_link
        }
}
