package com.syrino.android.extensions

@JvmName("isNotNullReceiver")
fun Any?.isNotNull(): Boolean = this != null
