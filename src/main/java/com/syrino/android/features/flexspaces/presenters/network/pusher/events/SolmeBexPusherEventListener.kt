package com.syrino.android.features.flexspaces.presenters.network.pusher.events

import app.deferred.ActionDispatcher
import com.google.gson.JsonParser
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import kotlinx.coroutines.CoroutineScope

/** Hears a space's realtime "user joined" events; the member list it keeps is updated in [scope]. */
class SolmeBexPusherEventListener(val scope: CoroutineScope) : SubscriptionEventListener {
    /** The members who joined while the space was shown, newest last. */
    val joinedMembers = ArrayList<UserJoinedSpaceEventData>()

    override fun onEvent(event: PusherEvent) {
        if (event.eventName != EVENT_USER_JOINED) return
        val json = JsonParser.parseString(event.data).asJsonObject
        val data = UserJoinedSpaceEventData(json.get("space_id").asLong, json.get("user_id").asLong, json.get("name")?.asString.orEmpty())
        ActionDispatcher(this, data, 26).run()
    }

    fun updateMemberView(data: UserJoinedSpaceEventData) {
        if (joinedMembers.none { it.userId == data.userId }) joinedMembers.add(data)
    }

    companion object {
        const val EVENT_USER_JOINED = "user_joined"
    }
}
