package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import java.io.Serializable

/** A course feature of a space, its lessons of type [T]: the tab of its table of contents. */
class Course<T>(parentId: Long = 0) : Feature(parentId), Serializable {
    override fun toOwnableSpaceFeature() = OwnableSpaceFeature.COURSE

    companion object {
        @JvmField
        val EMPTY = Course<Any>()
    }
}
