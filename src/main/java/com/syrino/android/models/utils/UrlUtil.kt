package com.syrino.android.models.utils

import com.syrino.android.app.navigation.Navigator

/** Opens the links the app shows. */
object UrlUtil {
    @JvmStatic
    fun handleUrl(url: String) = Navigator.openUrl(url)
}
