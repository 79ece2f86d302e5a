package com.syrino.android.data.json

import java.io.Serializable

/** A place as the server names it. */
class LocationData(@JvmField val location: String) : Serializable
