package com.syrino.android.app.models.spaces.api

import java.io.Serializable

/** A place posts are shown in that no member owns, such as a hashtag; [EMPTY] when there is none. */
class NonOwnableSpace(val id: Long, val name: String) : Serializable {
    companion object {
        @JvmField
        val EMPTY = NonOwnableSpace(0, "")
    }
}
