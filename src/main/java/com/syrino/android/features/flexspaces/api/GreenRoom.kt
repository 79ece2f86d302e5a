package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The backstage room where hosts prepare a live event. */
class GreenRoom(id: Long, name: String) :
    OwnableSpace(id, name, "green_room", true, true, true, false)
