package com.syrino.android.extensions

fun isNotNull(value: Any?): Boolean = value != null

@JvmName("isNotNullReceiver")
fun Any?.isNotNull(): Boolean = this != null

