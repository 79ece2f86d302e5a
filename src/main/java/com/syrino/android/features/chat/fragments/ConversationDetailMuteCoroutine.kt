package com.syrino.android.features.chat.fragments

/** Mutes the conversation of [fragment]'s screen, or unmutes it when muted, on the server. */
class ConversationDetailMuteCoroutine(val fragment: BaseConversationDetailFragment) {
    operator fun invoke() = fragment.conversation.toggleMute(fragment, null)
}
