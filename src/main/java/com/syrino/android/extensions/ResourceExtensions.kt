package com.syrino.android.extensions

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/** An id that points into a resource package (ids of 0 or -1 mean "none"). */
fun isValidResourceId(id: Int): Boolean = id != 0 && id != -1 && (id ushr 24) != 0

/** An id that names a resource this context can find. */
fun Int.isValidResourceId(context: Context): Boolean =
    isValidResourceId(this) && runCatching { context.resources.getResourceName(this) }.isSuccess

fun @receiver:ColorInt Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

/** The text of a string resource. */
fun Context.resolveString(@androidx.annotation.StringRes stringRes: Int): String = getString(stringRes)
