package com.syrino.android.data.json

import java.io.Serializable

/** The names a space gives one kind of its posts: one of them, and several. */
class SiloData(val singular: String, val plural: String) : Serializable {
    enum class SiloPart { SINGULAR, PLURAL }

    fun get(part: SiloPart): String = if (part == SiloPart.SINGULAR) singular else plural
}
