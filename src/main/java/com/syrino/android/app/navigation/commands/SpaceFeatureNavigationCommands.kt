package com.syrino.android.app.navigation.commands

import com.syrino.android.features.flexspaces.api.SolmeBexCollection

/** Opens the space's events, on the list of [eventListType] when given; [callback] runs once they show. */
class NavigateToEvents(val spaceId: Long, val callback: () -> Unit = {}, val eventListType: String? = null) : SolmeBexNavigationCommand()

/** Opens the space's feed, showing [feedType] when given; [callback] runs once it shows. */
class NavigateToFeed(val spaceId: Long, val callback: () -> Unit = {}, val feedType: String? = null) : SolmeBexNavigationCommand()

/** Opens the space's chat; [callback] runs once it shows. */
class NavigateToSpaceChat(val spaceId: Long, val callback: () -> Unit = {}) : SolmeBexNavigationCommand()

/** Opens the space's members directory, on the list of [memberListType] when given; [callback] runs once it shows. */
class NavigateToMembersDirectory(
    val spaceId: Long, val callback: () -> Unit = {},
    val memberListType: com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType? = null
) : SolmeBexNavigationCommand()

/** Opens the space's discovery page; [callback] runs once it shows. */
class NavigateToDiscovery(val spaceId: Long, val callback: () -> Unit = {}) : SolmeBexNavigationCommand()

/** Starts creating a space in the collection; [callback] runs once the screen shows. */
class NavigateToCreateSolmeBex(val collection: SolmeBexCollection, val callback: () -> Unit = {}) : SolmeBexNavigationCommand()
