/*
 * Shows a space's or a network's members in one Compose column, one tab's list at a time. Whether
 * the scope is a network depends on whether a network id was stored in the arguments. The tab is
 * held in Compose state that is also written back to the arguments, so it survives the fragment
 * being recreated. Each row opens the member's profile, and rows for other members add a more item
 * that opens the member menu.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import actions.MemberMenuSelection
import actions.MemberProfileAction
import actions.PersonMoreDialogAction
import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.R
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A space's members, on the tab of one list type: everyone, or its hosts. */
class SpaceMembersFragment : FullComponentFragment() {
    /**
     * The names are stored as strings in the arguments and read back with valueOf, so renaming a
     * constant makes a saved tab name throw IllegalArgumentException.
     */
    enum class MemberListType { ALL, HOSTS }

    /**
     * This is Compose state, so changing it recomposes the body and reruns the member query for
     * the new tab.
     */
    private val selectedTab = mutableStateOf(MemberListType.ALL)

    override fun onSetupComponents() {
        // Network lists store no space id, so this reads 0 for them.
        val spaceId = requireArguments().getLong(ARGUMENT_SPACE_ID)
        val isNetwork = requireArguments().containsKey(ARGUMENT_NETWORK_ID)
        // A stored tab name overrides the ALL default; for example, "HOSTS" from the network
        // factory opens on the hosts list.
        requireArguments().getString(ARGUMENT_TAB)?.let { selectedTab.value = MemberListType.valueOf(it) }
        addBodyComponent {
            // The query runs inside the composable, so it reruns on each recomposition, not only
            // on tab changes.
            val members = when (selectedTab.value) {
                MemberListType.ALL -> if (isNetwork) NetworkPresenter.getNetworkMembers() else NetworkPresenter.getSpaceMembers(spaceId)
                MemberListType.HOSTS -> if (isNetwork) NetworkPresenter.getNetworkHosts() else NetworkPresenter.getSpaceHosts(spaceId)
            }
            Column(Modifier.padding(MNTheme.spaces.spacing200)) {
                members.forEach { member ->
                    val person = Person(member.id, member.firstName, member.lastName)
                    Row {
                        Text(member.fullName, Modifier.weight(1f).clickable { NavigateToProfile(member.id, spaceId).execute() }.padding(MNTheme.spaces.spacing100))
                        // Only other members get the more item. The menu's context is the network
                        // id for network lists and the space id otherwise.
                        if (!person.isCurrentUser) Text(getString(R.string.feed_action_more),
                            Modifier.clickable { showMemberMenu(person, if (isNetwork) requireArguments().getLong(ARGUMENT_NETWORK_ID) else spaceId) }.padding(MNTheme.spaces.spacing100))
                    }
                }
                // The invite button passes the tap to ActionDispatcher with this fragment and no
                // value.
                Button(onClick = { ActionDispatcher(this@SpaceMembersFragment, 22).accept(null) }) {
                    Text(com.syrino.android.app.models.strings.MNString.fromStringRes(R.string.action_invite_a_member).get())
                }
            }
        }
    }

    /** Shows the list of [type]. */
    fun switchToTab(type: MemberListType) {
        // Setting the state redraws at once. Writing the name to the arguments keeps the tab
        // across recreation, and does nothing if no arguments are set yet.
        selectedTab.value = type
        arguments?.putString(ARGUMENT_TAB, type.name)
    }

    companion object {
        private const val ARGUMENT_SPACE_ID = "space_id"

        @JvmStatic
        fun create(spaceId: Long) = SpaceMembersFragment().apply {
            arguments = Bundle().apply { putLong(ARGUMENT_SPACE_ID, spaceId) }
        }

        /** The members of [segment] of [network]; [fromSearch]: opened from a search result. */
        @JvmStatic
        fun create(network: com.syrino.android.app.models.spaces.api.Network, segment: com.syrino.android.app.models.spaces.api.Segment, fromSearch: Boolean) =
            create(segment.id)

        /** The network's members, on the tab of [type]. */
        @JvmStatic
        fun create(network: com.syrino.android.app.models.spaces.api.Network, type: MemberListType) = SpaceMembersFragment().apply {
            arguments = Bundle().apply { putLong(ARGUMENT_NETWORK_ID, network.id) }
            // Arguments are assigned before switchToTab, so the tab name lands in this same
            // bundle; in the reverse order the name would be dropped.
            switchToTab(type)
        }

        private const val ARGUMENT_NETWORK_ID = "network_id"
        private const val ARGUMENT_TAB = "tab"
    }

    /** The space whose members are shown. */
    val space: com.syrino.android.app.models.spaces.api.SolmeBex
        get() = com.syrino.android.app.models.spaces.api.SolmeBex.get(requireArguments().getLong(ARGUMENT_SPACE_ID))

    /** A member row's more menu: their profile, a chat, their posts, block; more options block or unblock and report them here. */
    private fun showMemberMenu(person: Person, contextId: Long) {
        // The actions appear in this order: profile, message when chat is allowed, posts, block,
        // then more options. The more options selection ignores the string it receives and calls
        // AppSession.synchronize.
        SmallDialogBuilder().withTitle(person.fullName)
            .addAction(ActionWithTitle(R.string.action_view_profile, MemberProfileAction(person, MemberProfileAction.VIEW_PROFILE)))
            .apply { if (person.canChatWithCurrentUser()) addAction(ActionWithTitle(R.string.action_message, MemberProfileAction(person, MemberProfileAction.CHAT))) }
            .addAction(ActionWithTitle(MNString.fromStringRes(R.string.screen_member_posts, person.firstName), MemberProfileAction(person, MemberProfileAction.CHAT + 1)))
            .addAction(ActionWithTitle(MNString.fromStringRes(R.string.profile_option_block, person.firstName), MemberProfileAction(person, MemberProfileAction.BLOCK)))
            .addAction(ActionWithTitle(R.string.action_more_options,
                PersonMoreDialogAction(person, contextId, MemberMenuSelection(person, MNConsumer<String> { AppSession.synchronize() }))))
            .show()
    }
}
