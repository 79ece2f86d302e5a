package com.syrino.android.features.flexspaces.api

import android.app.Activity
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter

/** The backstage room where hosts prepare a live event. */
class GreenRoom(id: Long, name: String) :
    OwnableSpace(id, name, "green_room", true, true, true, false) {
    /** The member leaves the room from [host], the screen showing it. */
    fun leave(host: Activity, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        NetworkPresenter.leaveSpace(null, id, onSuccess, onError)
}
