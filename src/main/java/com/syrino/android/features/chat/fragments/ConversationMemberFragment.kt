package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.Navigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The members of a conversation, filtered by the search text when there is one; a tap opens a profile. */
class ConversationMemberFragment : FullComponentFragment() {
    private var searchText: String? = null
    private var conversationId: Long = -1
    private var memberCount: Int = 0

    override fun onSetupComponents() {
        NetworkPresenter.getConversationMembers(null, conversationId, 1, maxOf(memberCount, 1), MNConsumer { members ->
            val shown = members.filter { searchText.isNullOrBlank() || it.fullName.contains(searchText!!, ignoreCase = true) }
            addBodyComponent {
                Column {
                    Text(viewContext.getString(R.string.screen_conversation_members), Modifier.padding(16.dp))
                    shown.forEach { member ->
                        Text(member.fullName, Modifier.padding(16.dp).clickable { Navigator.navigateToUserProfileInNavigationStack(member.id) })
                    }
                }
            }
        }, MNConsumer { DialogUtil.showError(it) })
    }

    companion object {
        /** The list of the conversation's members; selection and selectedIds are not used here. */
        @JvmStatic
        fun create(searchText: String?, conversationId: Long, selection: Int, selectedIds: List<Long>?, memberCount: Int) =
            ConversationMemberFragment().apply {
                this.searchText = searchText
                this.conversationId = conversationId
                this.memberCount = memberCount
            }
    }

    /** The bar of the conversation's members' avatars. */
    val avatarBarComponent = com.syrino.android.ui.components.AvatarBarComponent(com.syrino.android.ui.components.AvatarBarModel())

    /** The members a new chat may start with, filtered by [searchTerm]. */
    class ChatStartMembers {
        var searchTerm: String = ""
    }

    val chatStartMembers = ChatStartMembers()
}
