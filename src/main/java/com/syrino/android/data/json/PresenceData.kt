package com.syrino.android.data.json

import java.io.Serializable

/** Which members are online now, by id, as the realtime service tells it. */
class PresenceData(val onlinePersonIds: Set<Long>) : Serializable
