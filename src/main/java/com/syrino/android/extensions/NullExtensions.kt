/*
 * One null test, as a function and a property, under separate JVM names.
 */
package com.syrino.android.extensions

fun Any?.isNull(): Boolean = this == null

@get:JvmName("isNullValue")
val Any?.isNull: Boolean get() = this == null
