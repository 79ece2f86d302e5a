package com.syrino.android.features.chat.fragments

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The member's conversations, each row telling whether it is muted: a tap on a row opens it, its
 * mute entry mutes or unmutes it. The search bar finds members to start a chat with.
 */
class ConversationListFragment : FullComponentFragment() {
    val conversations = mutableListOf<Conversation>()

    /** The rows as shown: one per conversation. */
    var rows: List<String> by mutableStateOf(emptyList())
        private set

    fun refresh() {
        rows = conversations.map { "${it.title}${if (it.isMuted) " (muted)" else ""}" }
    }

    /** The bar whose search term filters what is shown. */
    val searchBarComponent = com.syrino.android.app.component.searchbar.SearchBarComponent(com.syrino.android.app.component.searchbar.SearchBarModel())

    /** Shows the network's members found by [searchTerm], to start a chat with. */
    fun showMemberList(searchTerm: String) =
        com.syrino.android.features.search.screens.SearchFragment.create(com.syrino.android.app.models.spaces.api.Network.current().id, searchTerm).show()

    override fun onSetupComponents() {
        addHeaderComponent(searchBarComponent)
        (searchBarComponent.requireView() as TextView).apply {
            setHint(R.string.search)
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { _, _, _ -> component.factories.DeferredBinder(this@ConversationListFragment, 20)(); true }
        }
        addBodyComponent {
            Column(Modifier.padding(MNTheme.spaces.spacing200)) {
                rows.forEachIndexed { index, row ->
                    val conversation = conversations[index]
                    Row {
                        Text(row, Modifier.weight(1f).padding(MNTheme.spaces.spacing100).clickable { FragmentNavigator.showConversation(conversation) })
                        Text(getString(if (conversation.isMuted) R.string.action_unmute_conversation else R.string.action_mute_conversation),
                            Modifier.padding(MNTheme.spaces.spacing100).clickable { app.actions.SwitchAction(conversation, this@ConversationListFragment, 10).run() })
                    }
                }
            }
        }
        Conversations.fetchAll(this, MNConsumer {
            conversations.clear()
            conversations.addAll(it)
            refresh()
        }, MNConsumer { DialogUtil.showError(it) })
    }
}
