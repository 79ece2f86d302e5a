package com.syrino.android.models.utils

import android.content.Context
import com.syrino.android.contexts.MBApplication

/** The app's stored preferences. */
object SharedPrefUtil {
    private val prefs get() = MBApplication.getContext().getSharedPreferences("mb_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun put(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()

    @JvmStatic
    fun getString(key: String): String = prefs.getString(key, null).orEmpty()
}
