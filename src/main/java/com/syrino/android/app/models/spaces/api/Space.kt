package com.syrino.android.app.models.spaces.api

import com.syrino.android.data.json.ThemeData

/** A space of the network, drawn in its own colours. */
open class Space(val theme: ThemeData = ThemeData()) {
    companion object
}
