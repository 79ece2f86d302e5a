package com.syrino.android.app.navigation

import com.syrino.android.features.chat.data.Conversation
import timber.log.Timber

/** Moves between the app's screens. */
object FragmentNavigator {
    /** The conversation asked for last; its screen comes into the build with the chat screens. */
    var requestedConversation: Conversation? = null
        private set

    /** Opens the conversation's screen. */
    @JvmStatic
    fun showConversation(conversation: Conversation) {
        requestedConversation = conversation
        Timber.i("Opening conversation ${conversation.id}")
    }
}
