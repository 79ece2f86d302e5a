package com.syrino.android.data.result

/** A request's outcome. */
sealed class SimpleResult<out T> {
    class Success<T>(val data: T) : SimpleResult<T>()
}
