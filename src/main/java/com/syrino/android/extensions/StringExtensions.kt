package com.syrino.android.extensions

import com.syrino.android.app.models.strings.MNString

fun String?.isNotBlankOrNull(): Boolean = !isNullOrBlank()

/** Whether the value is within a millionth of zero. */
fun Double.isApproxZero(): Boolean = kotlin.math.abs(this) < 1e-6

/** The text as an MNString; null gives blank text. */
fun String?.toMNString(): com.syrino.android.app.models.strings.MNString =
    com.syrino.android.app.models.strings.MNString.fromString(this)

/** The text for a log: its first four characters, the rest masked. */
fun String.redact(): String = take(4) + "*".repeat((length - 4).coerceAtLeast(0))

/** The text without its spaces: "555 123" gives "555123". */
fun String.removeAllSpaces(): String = filterNot { it == ' ' }

/** The text, or null when it is null or blank. */
fun String?.getIfNotBlank(): String? = takeUnless { it.isNullOrBlank() }
