package com.syrino.android.extensions

/** The first element, or [default] when the list is empty. */
fun <T> List<T>.firstOrElse(default: T): T = if (isEmpty()) default else first()
