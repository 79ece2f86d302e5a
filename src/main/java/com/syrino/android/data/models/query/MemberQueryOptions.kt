package com.syrino.android.data.models.query

import java.io.Serializable

/** How a members list is filtered: by presence ("online", ...) when one is given. */
class MemberQueryOptions(val presenceFilterID: String?) : Serializable {
    companion object {
        @JvmStatic
        fun create(presenceFilterID: String?) = MemberQueryOptions(presenceFilterID)
    }
}
