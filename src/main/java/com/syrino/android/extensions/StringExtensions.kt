package com.syrino.android.extensions

fun String?.isNotBlankOrNull(): Boolean = !isNullOrBlank()

fun String.Companion.empty(): String = ""

/** Whether the value is within a millionth of zero. */
fun Double.isApproxZero(): Boolean = kotlin.math.abs(this) < 1e-6

fun String.toMNString(): com.syrino.android.app.models.strings.MNString =
    com.syrino.android.app.models.strings.MNString.fromString(this)
