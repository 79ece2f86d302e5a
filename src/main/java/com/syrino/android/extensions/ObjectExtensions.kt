package com.syrino.android.extensions

fun isNotNull(value: Any?): Boolean = value != null

@JvmName("isNotNullReceiver")
fun Any?.isNotNull(): Boolean = this != null

fun String.Companion.empty(): String = ""

/** The constant's own name, as a label. */
fun Enum<*>.simpleName(): String = name

/** The bundle's entries as "key=value" pairs, for the log. */
fun android.os.Bundle.toDebugString(): String =
    keySet().joinToString(", ", "{", "}") { "$it=${@Suppress("DEPRECATION") get(it)}" }
