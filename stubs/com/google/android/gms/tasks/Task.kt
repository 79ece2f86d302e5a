// Stands in for Google Play services' Task and OnSuccessListener (an Android library from Google's
// repository): the result of an asynchronous call. The stand-ins answer at once, so a task is
// complete when made.
package com.google.android.gms.tasks

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

/** A finished call's [result]. */
class Task<TResult> internal constructor(private val result: TResult) {
    /** Hands the result to [listener]. */
    fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> = apply { listener.onSuccess(result) }
}
