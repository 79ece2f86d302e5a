package com.syrino.android.features.live.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import java.io.Serializable

/** A broadcast about to go live in [parentSpace], with its title. */
class LiveBroadcast(@Transient val parentSpace: com.syrino.android.app.models.spaces.api.OwnableSpace, var title: String) : Serializable {
    private val parentSpaceId = parentSpace.id
    /** Asks the server for the broadcast's meeting, recorded and announced as the saved choices say. */
    fun createChimeMeeting(onSuccess: MNConsumer<ChimeMeetingData>, onError: MNConsumer<CommandError>) =
        NetworkPresenter.createChimeMeeting(
            null, parentSpaceId, title,
            SharedPrefUtil.getBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, true),
            SharedPrefUtil.getBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, true),
            onSuccess, onError
        )

    companion object {
        @JvmStatic
        fun empty() = LiveBroadcast(Network.current(), "")
    }

    /** Asks the server for the meeting of the broadcast already live in [parentSpace]. */
    fun joinChimeMeeting(onSuccess: MNConsumer<ChimeMeetingData>, onError: MNConsumer<CommandError>) =
        NetworkPresenter.joinChimeMeeting(null, parentSpaceId, onSuccess, onError)
}
