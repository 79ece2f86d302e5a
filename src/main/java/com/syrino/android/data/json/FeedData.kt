package com.syrino.android.data.json

import com.syrino.android.data.models.Event
import java.io.Serializable

/** A feed item as the server sends it; an event post carries its event. */
class FeedData(
    val id: Long = 0,
    val title: String = "",
    val event: Event = Event(id = id, postTitle = title)
) : Serializable {
    /** The event post as the server last sent it, none until it does. */
    var post: EventData? = null
}
