package com.syrino.android.extensions

fun isNotNull(value: Any?): Boolean = value != null

@JvmName("isNotNullReceiver")
fun Any?.isNotNull(): Boolean = this != null

fun String.Companion.empty(): String = ""

/** The constant's own name, as a label. */
fun Enum<*>.simpleName(): String = name
