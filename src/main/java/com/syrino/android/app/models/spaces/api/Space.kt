package com.syrino.android.app.models.spaces.api

import com.syrino.android.data.json.ThemeData

/** A space of the network, drawn in its own colours. */
open class Space(val theme: ThemeData = ThemeData()) {
    companion object {}

    /** The space's name; each kind of space names itself. */
    open val name: String get() = ""

    /** The kind of space, as the server names it. */
    open val type: String get() = javaClass.simpleName
}
