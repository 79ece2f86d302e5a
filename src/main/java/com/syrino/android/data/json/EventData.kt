package com.syrino.android.data.json

import com.syrino.android.data.models.Event
import java.io.Serializable

/** An event post as the server sends it: the post's id and title, and its event. */
class EventData(val id: Long, val title: String, val event: Event) : Serializable
