package com.syrino.android.app.models.spaces.features.api

import java.io.Serializable

/** A course feature of a space, its lessons of type [T]. */
class Course<T> : Serializable {
    companion object {
        @JvmField
        val EMPTY = Course<Any>()
    }
}
