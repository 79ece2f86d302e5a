package com.syrino.android.models.utils

import java.io.Serializable

/** What a post's more menu ended with, reported to the card that opened it. */
class MoreMenuResult(val menuAction: Int = 0) : Serializable {
    companion object {
        @JvmStatic
        fun create(code: Int): MoreMenuResult = MoreMenuResult(code)
    }
}
