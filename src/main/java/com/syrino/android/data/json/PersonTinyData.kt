package com.syrino.android.data.json

import java.io.Serializable

/** A member as the smallest payloads name one: id and name. */
class PersonTinyData(@JvmField val id: Long, @JvmField val name: String) : Serializable
