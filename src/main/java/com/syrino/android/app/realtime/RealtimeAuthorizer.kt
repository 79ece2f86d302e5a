package com.syrino.android.app.realtime

import com.pusher.client.ChannelAuthorizer
import com.pusher.client.util.HttpChannelAuthorizer

/** Authorizes the realtime client's private and presence channels through the app server's [authorizer]. */
class RealtimeAuthorizer(private val authorizer: HttpChannelAuthorizer) : ChannelAuthorizer {
    override fun authorize(channelName: String, socketId: String): String = authorizer.authorize(channelName, socketId)
}
