package com.syrino.android.app.navigation.commands

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication

/** Opens a space; with showWithoutJoining the member sees it without joining first. A failure goes to onError. */
class NavigateToSpace(
    val spaceId: Long,
    val showWithoutJoining: Boolean = false,
    val onError: MNConsumer<Any?>? = null
) : NavigationCommand {
    override fun execute() {
        // A call to action for a space the member isn't in opens its About page: its Join, or its plan for one sold in bundles.
        if (isCallToAction && !com.syrino.android.app.models.spaces.api.SolmeBex.get(spaceId).isMember())
            return com.syrino.android.app.navigation.FragmentNavigator.showSpaceAbout(spaceId, false, { onFinished?.invoke() },
                MNConsumer { MNCallback.safeInvoke(onError, it) })
        NetworkPresenter.getSpaceName(null, spaceId, MNConsumer { _ ->
            // The home tab's container opens the space's screen at the feature asked for, its feed by default.
            val onShown = { onFinished?.invoke(); Unit }
            when (ownableSpaceFeature) {
                com.syrino.android.features.flexspaces.data.OwnableSpaceFeature.EVENTS -> NavigateToEvents(spaceId, onShown)
                com.syrino.android.features.flexspaces.data.OwnableSpaceFeature.MEMBER_LIST -> NavigateToMembersDirectory(spaceId, onShown)
                com.syrino.android.features.flexspaces.data.OwnableSpaceFeature.DISCOVERY -> NavigateToDiscovery(spaceId, onShown)
                com.syrino.android.features.flexspaces.data.OwnableSpaceFeature.CHAT -> NavigateToSpaceChat(spaceId, onShown)
                else -> NavigateToFeed(spaceId, onShown)
            }.sendNavigationCommand()
        }, MNConsumer { MNCallback.safeInvoke(onError, IllegalStateException("Space $spaceId: ${it.message}")) })
    }

    private var onFinished: (() -> Unit)? = null
    private var isCallToAction = false

    /** A call to action opens the space to join it; onFinished runs once it shows, onFailure when it can't. */
    constructor(spaceId: Long, isCallToAction: Boolean, onFinished: () -> Unit, onFailure: () -> Unit) :
        this(spaceId, !isCallToAction, MNConsumer<Any?> { onFailure() }) {
        this.onFinished = onFinished
        this.isCallToAction = isCallToAction
    }

    /** The part of the space it opens at; the space's own screen when none. */
    var ownableSpaceFeature: com.syrino.android.features.flexspaces.data.OwnableSpaceFeature? = null
        private set

    constructor(spaceId: Long, ownableSpaceFeature: com.syrino.android.features.flexspaces.data.OwnableSpaceFeature) : this(spaceId) {
        this.ownableSpaceFeature = ownableSpaceFeature
    }

    /** Opens the space, then runs [triggerDeeplinkAfterJoin] once it shows. */
    constructor(spaceId: Long, triggerDeeplinkAfterJoin: () -> Unit) : this(spaceId) {
        onFinished = triggerDeeplinkAfterJoin
    }

    /** Opens the space; [onComplete] hears the error when it can't. */
    constructor(spaceId: Long, onComplete: MNConsumer<com.syrino.android.app.network.CommandError>) :
        this(spaceId, false, MNConsumer<Any?> { onComplete.accept(com.syrino.android.app.network.CommandError(message = (it as? Throwable)?.message.orEmpty())) })

    /** Whether the space is fetched again rather than taken from what the app holds. */
    var forceRefresh: Boolean = false
        private set

    constructor(spaceId: Long, onError: MNConsumer<Any?>?, forceRefresh: Boolean) : this(spaceId, false, onError) {
        this.forceRefresh = forceRefresh
    }
}
