package com.syrino.android.extensions

fun Any?.isNull(): Boolean = this == null
