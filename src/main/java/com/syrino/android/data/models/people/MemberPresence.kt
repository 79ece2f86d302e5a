package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversation
import kotlinx.coroutines.launch

/**
 * The members shown in an avatar bar, loaded page by page. The data-changed handler hears how many
 * are loaded and how many there are in all.
 */
open class MemberPresence(private val total: Int, loadPage: ((Int) -> List<Avatar>)?) {
    private val loaded = mutableListOf<Avatar>()
    private var onDataChanged: ((left: Int, total: Int) -> Unit)? = null

    val avatars: List<Avatar> get() = loaded
    val hasMore: Boolean get() = nextPageLoadStrategy.hasMore

    val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { page ->
        val avatars = try {
            loadPage?.invoke(page).orEmpty()
        } catch (e: LoadError) {
            return@PageLoadStrategy PageLoadResult.Error(e.error)
        }
        if (avatars.isEmpty()) {
            nextPageLoadStrategy.hasMore = false
            PageLoadResult.NoOp
        } else {
            loaded.addAll(avatars)
            if (loaded.size >= total) nextPageLoadStrategy.hasMore = false
            notifyDataChanged()
            PageLoadResult.Success(loaded.size)
        }
    }.apply { if (loadPage == null) hasMore = false }

    protected fun addAll(avatars: List<Avatar>) {
        loaded.addAll(avatars)
    }

    fun setDataChangedHandler(handler: (left: Int, total: Int) -> Unit) {
        onDataChanged = handler
    }

    /** Starts following the members' presence: the handler hears the current numbers at once. */
    fun registerPresenceMonitoring() = notifyDataChanged()

    private fun notifyDataChanged() {
        onDataChanged?.invoke(loaded.size, if (hasMore) total else loaded.size)
    }

    /** Loads the next page; onDone hears the running total loaded, 0 when nothing came. */
    fun fetchNext(onDone: MNConsumer<Int>) {
        MBApplication.scope.launch {
            val result = nextPageLoadStrategy.fetchMore()
            MNCallback.safeInvoke(onDone, if (result is PageLoadResult.Success) result.count else 0)
        }
    }

    private class LoadError(val error: CommandError) : Exception(error.message)

    companion object {
        const val PAGE_SIZE = 2

        /** The conversation's members, loaded from the server. */
        @JvmStatic
        fun createForConversation(conversation: Conversation): MemberPresence =
            MemberPresence(conversation.memberCount) { page ->
                var avatars: List<Avatar> = emptyList()
                NetworkPresenter.getConversationMembers(null, conversation.id, page, PAGE_SIZE,
                    MNConsumer { members -> avatars = members.map { Avatar.createForPerson(it) } },
                    MNConsumer { throw LoadError(it) })
                avatars
            }

        /** Marks the loaded members online or not as [data] tells, and tells the data-changed handler. */
        @JvmStatic
        fun applyPresence(presence: MemberPresence, data: com.syrino.android.data.json.PresenceData) {
            presence.loaded.forEach { it.showActivityIndicator = it.personId in data.onlinePersonIds }
            presence.notifyDataChanged()
        }
    }

    /** The source has no members at all. */
    fun isSourceEmpty(): Boolean = total == 0
}

/** Members already known, such as those picked for a new conversation: nothing to load. */
class ChatSelectedMemberPresence(avatars: List<Avatar>) : MemberPresence(avatars.size, null) {
    init {
        addAll(avatars)
    }
}
