package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.indicators.api.IndicatorsRepository

/** What the drawer's header shows. */
class NavigationDrawerState(
    val networkName: MNString,
    val networkAvatarUrl: String?,
    val networkBannerUrl: String?,
    val isNetworkSwitchEnabled: Boolean,
    val switchNetworkIndicatorCount: Int
) {
    /** A network with a banner shows it in place of its avatar and name. */
    val isBannerEnabled: Boolean get() = networkBannerUrl != null
}

/** The navigation drawer: the network header, and the member's spaces; its rows send navigation commands. */
class NavigationDrawerViewModel(
    private val user: () -> User,
    private val network: () -> Network,
    private val spaceSource: SolmeBex.Companion,
    private val indicators: IndicatorsRepository,
    private val navigationBus: NavigationBus
) {
    var state by mutableStateOf(headerState())
        private set
    var spaces by mutableStateOf(emptyList<SolmeBexItemState>())
        private set
    private var loadedSpaces = emptyList<SolmeBex>()
    private var selectedSpaceId: Long? = null

    /** Runs when a row navigates, so the drawer can close. */
    var onNavigated: () -> Unit = {}

    /** Reads the header and the member's spaces again. */
    fun refresh() {
        state = headerState()
        spaceSource.loadMemberSpaces(MNConsumer { loaded ->
            loadedSpaces = loaded
            spaces = loaded.map(::itemState)
        })
    }

    /** Closes the drawer, then sends the command. */
    fun handleNavigation(command: SolmeBexNavigationCommand) {
        onNavigated()
        navigationBus.send(command)
    }

    private fun headerState() = NavigationDrawerState(MNString.fromString(network().name), null, null,
        indicators.switchNetworkIndicatorCount > 0, indicators.switchNetworkIndicatorCount)

    private fun itemState(space: SolmeBex): SolmeBexItemState = SolmeBexItemState(
        space.id, space.name, space.id == selectedSpaceId, indicators.spaceActivityCounts[space.id], false,
        onClick = {
            selectedSpaceId = space.id
            spaces = loadedSpaces.map { itemState(it) }
            dispatch.DispatchAction(this, com.syrino.android.app.models.spaces.features.api.Feed(space.id), 25)()
        },
        // Hosts and moderators manage the space from its row.
        onSecondaryAction = { if (space.isHostOrModerator) handleNavigation(NavigateToSpaceManagementSettings(space.id)) }
    )

    class Factory(
        private val user: () -> User,
        private val network: () -> Network,
        private val spaceSource: SolmeBex.Companion,
        private val indicators: IndicatorsRepository,
        private val navigationBus: NavigationBus
    ) {
        fun create() = NavigationDrawerViewModel(user, network, spaceSource, indicators, navigationBus)
    }

    /** Closes the drawer, then runs the command. */
    fun handleNavigation(command: com.syrino.android.app.navigation.commands.NavigationCommand) {
        onNavigated()
        command.execute()
    }

    /** What the drawer's screen is asked to do next (a custom link to show), or null. */
    val sideEffectFlow = kotlinx.coroutines.flow.MutableStateFlow<SideEffect?>(null)

    /** Sends the command on the navigation bus. */
    fun navigate(command: SolmeBexNavigationCommand) = navigationBus.send(command)

    /** The network's own features the drawer lists (its events and members), each row navigating to it. */
    val globalFeatures: List<com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemState>
        get() = listOf(
            com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemState(
                MNString.fromStringRes(com.syrino.android.R.string.screen_events),
                dispatch.DispatchAction(this, com.syrino.android.app.models.spaces.features.api.Event(network().id), 24)
            ),
            com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemState(
                MNString.fromStringRes(com.syrino.android.R.string.screen_members),
                dispatch.DispatchAction(this, com.syrino.android.app.models.spaces.features.api.MemberList(network().id), 26)
            )
        )

    /** The network's custom links, each row asking the drawer's screen to open it. */
    val links: List<com.syrino.android.features.drawer.components.links.LinkItemState>
        get() = network().customLinks.map { com.syrino.android.features.drawer.components.links.LinkItemState(it, dispatch.DispatchAction(this, it, 21)) }
}
