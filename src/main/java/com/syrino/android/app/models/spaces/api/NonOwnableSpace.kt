package com.syrino.android.app.models.spaces.api

import java.io.Serializable

/** A place posts are shown in that no member owns, such as a hashtag; [EMPTY] when there is none. */
open class NonOwnableSpace(val id: Long, override val name: String) : Space(), Serializable {
    companion object {
        @JvmField
        val EMPTY = NonOwnableSpace(0, "")
    }
}
