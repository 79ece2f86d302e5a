// Stand-in for Google Play services' Task (play-services-tasks, an Android library that can't be
// had here): a finished task, its result or its failure handed to the listeners added.
package com.google.android.gms.tasks

class Task<T> internal constructor(private val result: T?, private val exception: Exception?) {
    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        if (exception == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        exception?.let { listener.onFailure(it) }
        return this
    }
}

object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = Task(result, null)
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
