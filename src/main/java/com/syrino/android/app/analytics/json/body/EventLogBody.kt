package com.syrino.android.app.analytics.json.body

import java.io.Serializable

/** An analytics event: its [name], what was done to which object, in which space. */
class EventLogBody(
    val name: String,
    val action: String,
    val objectType: String,
    val objectId: String,
    val activeSpaceId: Long? = null,
) : Serializable
