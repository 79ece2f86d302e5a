package com.syrino.android.features.chat.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import kotlinx.coroutines.launch

private fun <F : BaseConversationDetailFragment> F.withConversation(conversation: Conversation): F = apply {
    arguments = Bundle().apply { putSerializable(BaseConversationDetailFragment.ARGUMENT_CONVERSATION, conversation) }
}

/** The screen of a thread: replies to one message. */
class ThreadConversationDetailFragment : BaseConversationDetailFragment() {
    override fun onSetupComposerBar() {
        super.onSetupComposerBar()
        lifecycleScope.launch { threadHintUpdater() }
    }

    companion object {
        @JvmStatic
        fun show(conversation: Conversation) = ThreadConversationDetailFragment().withConversation(conversation).show()
    }
}

/** The screen of a conversation between two members. */
class PairConversationDetailFragment : BaseConversationDetailFragment() {
    companion object {
        /** Builds the screen for the conversation and hands it to onCreated. */
        @JvmStatic
        fun beginCreate(conversation: Conversation, onCreated: MNConsumer<in PairConversationDetailFragment>) =
            MNCallback.safeInvoke(onCreated, PairConversationDetailFragment().withConversation(conversation))

        /** Opens the conversation with the member, started when there is none. */
        @JvmStatic
        fun launchForMember(member: Person) = FragmentNavigator.showConversationWith(member)

        /** The conversation's count of unread messages changed ([count] null: not known). */
        @JvmStatic
        fun onCountChanged(fragment: PairConversationDetailFragment, count: Int?) {
            fragment.unreadCount = count
        }

        /** As beginCreate; with [fetchFirst] the conversation is loaded from the server before its screen is made. */
        @JvmStatic
        fun beginCreate(conversation: Conversation, fetchFirst: Boolean, onCreated: MNConsumer<in PairConversationDetailFragment>) {
            if (fetchFirst) conversation.sync()
            beginCreate(conversation, onCreated)
        }
    }

    var unreadCount: Int? = null
}

/** The earlier form of the conversation screen, whose member bar loads its pages itself. */
open class LegacyBaseConversationDetailFragment : BaseConversationDetailFragment() {
    /** The message list's adapter; the list's first rows (the header) come before the messages. */
    class MessageListAdapter : android.widget.BaseAdapter() {
        val messages = mutableListOf<String>()
        var headerCount: Int = 0

        /** The row of the first message. */
        val firstDataItemIndex: Int get() = headerCount

        override fun getCount() = headerCount + messages.size
        override fun getItem(position: Int): Any? = messages.getOrNull(position - headerCount)
        override fun getItemId(position: Int) = position.toLong()
        override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View =
            (convertView as? android.widget.TextView ?: android.widget.TextView(parent.context)).apply { text = getItem(position) as? String ?: "" }
    }

    /** Where the message list is scrolled: the row at its top and that row's offset from the top. */
    class MessageListPosition {
        var position: Int = 0
            private set
        var offset: Int = 0
            private set

        fun scrollToPositionWithOffset(position: Int, offset: Int) {
            this.position = position
            this.offset = offset
        }
    }

    val adapter = MessageListAdapter()
    val layoutManager = MessageListPosition()
}
