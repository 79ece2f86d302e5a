package com.syrino.android.app.realtime

/** The realtime (Pusher) connection's requests to the app's server. */
object Realtime {
    /** The headers that sign a realtime authorization request with the member's [token]. */
    @JvmStatic
    fun getHeaders(token: String): Map<String, String> = mapOf("Authorization" to "Bearer $token")

    /** The server's time as last heard over realtime; 0 once a batch fails, so it is asked again. */
    @JvmStatic
    var cachedServerTimestamp: Long = 0L

    private var connected = false

    /**
     * Connects the signed-in app to the server's realtime events, once: a post's new reactions
     * reach its loaded card (UiCallbackDispatcher 4), a broadcast gone live joins the network's
     * online live spaces (ResultConsumer 8) and leaves them once ended, a video's thumbnail and its transcoding reach the
     * cards that show it (IndexedFunction0 5, 6), and a chat message from another member reaches
     * its open conversation or shows as a chat toast, their typing its typing indicator (ProfileScreenAction 7).
     */
    @JvmStatic
    fun connect() {
        if (connected) return
        connected = true
        com.syrino.android.app.network.NetworkPresenter.subscribeToRealtime(com.syrino.android.app.callbacks.MNConsumer { event ->
            when (event) {
                is com.syrino.android.features.reactions.data.UpdatedReactionsData -> ui.infiniteloading.UiCallbackDispatcher(4)(event)
                is com.syrino.android.app.models.spaces.api.LiveSpace -> if (event.hasEnded)
                    com.syrino.android.app.models.spaces.api.Network.current().onlineLiveSpaces.dynamicRemove { it.meetingId == event.meetingId }
                    else app.consumers.ResultConsumer(8).accept(event)
                is com.syrino.android.data.json.VideoThumbnailCapturedData -> app.dispatch2.IndexedFunction0(event, 5).invoke()
                is com.syrino.android.data.json.VideoTranscodingFinishedData -> app.dispatch2.IndexedFunction0(event, 6).invoke()
                // A message from another member: its open screen has taken it in; elsewhere a chat toast tells of it.
                is com.syrino.android.features.chat.data.Conversation ->
                    if ((com.syrino.android.app.navigation.FragmentNavigator.currentFragment as? com.syrino.android.features.chat.fragments.BaseConversationDetailFragment)?.conversationId != event.id)
                        com.syrino.android.models.utils.ToastUtil.showChatToast(event)
                // A member typing in a conversation kept here: its typing listener hears it (the open screen's indicator).
                is com.syrino.android.data.json.chat.TypingEventData -> com.syrino.android.features.chat.data.Conversations.findConversationById(event.conversationId)
                    ?.let { com.syrino.android.features.profile.screens.ProfileScreenAction(it, event, 7).invoke() }
                // A host's answer to the member's request to join reaches the screen that waits for it.
                is com.syrino.android.data.json.user.InviteRequestUpdateData -> (com.syrino.android.app.navigation.FragmentNavigator.currentFragment
                    as? com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragment)
                    ?.let { dispatch.DispatchAction(event, it.viewModel, 13)() }
            }
        })
    }
}
