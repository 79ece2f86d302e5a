package com.syrino.android.data.json

import java.io.Serializable

/** One instance of an event as the server lists it: the id of its event. */
class EventInstanceData(val event: Long = 0) : Serializable
