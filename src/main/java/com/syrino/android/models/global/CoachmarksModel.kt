package com.syrino.android.models.global

import android.content.Context
import com.syrino.android.contexts.MBApplication

/** Which coachmarks (one-time hints) the member has already been shown, kept across launches. */
object CoachmarksModel {
    private val preferences get() = MBApplication.context.getSharedPreferences("coachmarks", Context.MODE_PRIVATE)

    @JvmStatic
    fun markCoachmarkShown(key: String) {
        preferences.edit().putBoolean(key, true).apply()
    }
}
