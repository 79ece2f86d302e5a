package com.syrino.android.features.flexspaces.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.component.viewpager.TabLayoutModel
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.MBFragment

/** A space's screen: its header, and a tab for each of its features. */
class SolmeBexFragment(val primarySpaceContext: SpaceContext) : MBFragment() {
    /** The space shown and its features, one tab each. */
    class SpaceContext(val features: List<Feature>) {
        var id: Long = 0
            private set
        var name: String = ""
            private set

        /** The space [id], named [name], with its features. */
        constructor(id: Long, name: String, features: List<Feature>) : this(features) {
            this.id = id
            this.name = name
        }
    }

    class TabLayout(val model: Any)

    /** The tabs' pages; tapping the current tab again scrolls its page back to the top. */
    class TabAdapter {
        var reselectedTabIndex: Int? = null
            private set

        fun onTabReselected(index: Int) {
            reselectedTabIndex = index
        }
    }

    /** The header's model: the live broadcast it shows, when one runs. */
    class SpaceHeaderModel : BaseComponentModel<SpaceHeaderModel>() {
        var onlineLiveSpace: LiveSpace? = null
            private set

        fun setOnlineLiveSpace(liveSpace: LiveSpace) {
            onlineLiveSpace = liveSpace
        }
    }

    class SpaceHeader(val model: SpaceHeaderModel)

    val tabLayout = TabLayout(TabLayoutModel())
    val adapter = TabAdapter()
    val spaceHeader = SpaceHeader(SpaceHeaderModel())

    /** The feature whose tab shows. */
    var selectedFeature: OwnableSpaceFeature? = null
        private set
    private val pendingActions = mutableMapOf<OwnableSpaceFeature, (MBFragment) -> Any?>()

    /** Leaves [action] to run on the feature's screen when its tab next opens. */
    fun setPendingAction(feature: OwnableSpaceFeature, action: (MBFragment) -> Any?) {
        pendingActions[feature] = action
    }

    /** Opens the tab of [feature], then runs the action left for it. */
    fun switchToFeature(feature: OwnableSpaceFeature) {
        selectedFeature = feature
        (tabLayout.model as TabLayoutModel).setSelectedTab(primarySpaceContext.features.indexOfFirst { it.toOwnableSpaceFeature() == feature }, false)
        // Without a view yet, onViewCreated opens the tab.
        if (view == null) return
        val screen = screenFor(feature)
        childFragmentManager.beginTransaction().replace(R.id.space_tab_content, screen).commitNow()
        pendingActions.remove(feature)?.invoke(screen)
    }

    private fun screenFor(feature: OwnableSpaceFeature): MBFragment = when (feature) {
        // The event list and member list the space was opened with show first.
        OwnableSpaceFeature.EVENTS -> EventsFragment.create().apply {
            spaceId = primarySpaceContext.id
            this@SolmeBexFragment.arguments?.getString(ARGUMENT_EVENT_LIST_TYPE)?.let(::switchToChild)
        }
        OwnableSpaceFeature.MEMBER_LIST -> SpaceMembersFragment.create(primarySpaceContext.id).apply {
            (this@SolmeBexFragment.arguments?.getSerializable(ARGUMENT_MEMBER_LIST_TYPE) as SpaceMembersFragment.MemberListType?)?.let(::switchToTab)
        }
        OwnableSpaceFeature.FEED -> com.syrino.android.features.feed.screens.ContextualFeedFragment.createForSpace(primarySpaceContext.id, primarySpaceContext.name)
        OwnableSpaceFeature.COURSE -> com.syrino.android.features.course.screens.TableOfContentsFragment.create(primarySpaceContext.id)
        OwnableSpaceFeature.CHAT -> com.syrino.android.features.chat.fragments.BaseConversationDetailFragment.create(
            com.syrino.android.features.chat.data.Conversations.findConversationById(primarySpaceContext.id)
                ?: com.syrino.android.features.chat.data.Conversation(primarySpaceContext.id, false, 0).apply { title = primarySpaceContext.name })
        else -> PlaceholderFragment.create(getString(R.string.screen_space, primarySpaceContext.name))
    }

    /** The space's name, a tab for each of its features, and the selected tab's screen. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = primarySpaceContext.name; textSize = 20f })
            // A space the member may join or buy shows its promo card, with its call-to-action buttons.
            if (!currentSpace.isMember()) addView(androidx.compose.ui.platform.ComposeView(context).apply {
                promoCard = this
                val space = currentSpace
                val data = com.syrino.android.features.flexspaces.data.SolmeBexData().apply {
                    id = space.id; type = space.type; name = space.name; isJoinable = space.isJoinable
                    isAccessGated = space.isAccessGated; hasSpaceAboutPlanAccess = space.hasSpaceAboutPlanAccess
                }
                // A space on a plan hands the card its plan (as the header's Join has it), billed by the plan's interval.
                if (space.suggestedPlanBundleId != 0L) com.syrino.android.app.network.NetworkPresenter.getBundle(null, space.suggestedPlanBundleId, null,
                    com.syrino.android.app.callbacks.MNConsumer { bundle -> data.suggestedPlan = bundle.plan
                        data.suggestedPlanBundlePlanType = com.syrino.android.data.constants.BundlePlanType.entries.firstOrNull { it.name == bundle.plan.interval?.uppercase() }
                            ?: com.syrino.android.data.constants.BundlePlanType.ONE_TIME }) {}
                setContent {
                    com.syrino.android.app.scope.MNSpaceScope(com.syrino.android.app.models.spaces.SolmeBexImpl(data),
                        com.syrino.android.data.models.User.current(), com.syrino.android.app.models.spaces.api.Network.current(), false,
                        app.composer.PromoCardLambda2)
                }
            })
            val tabs = LinearLayout(context)
            primarySpaceContext.features.forEach { spaceFeature ->
                val feature = spaceFeature.toOwnableSpaceFeature() ?: return@forEach
                tabs.addView(TextView(context).apply {
                    text = (app.onboarding.compose.MultiCaseLambda(19)(spaceFeature) as String).lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
                    isClickable = true
                    setPadding(16, 16, 16, 16)
                    // The tab is selected (or reselected) in the row, then its screen opens.
                    setOnClickListener { dispatch.DispatchAction(this@SolmeBexFragment, feature, 9)(); switchToFeature(feature) }
                })
            }
            addView(android.widget.HorizontalScrollView(context).apply { addView(headerActions(inflater)) })
            // The space's next event shows as its mini card.
            com.syrino.android.app.network.NetworkPresenter.getEvents(null, com.syrino.android.app.callbacks.MNConsumer { events ->
                events.firstOrNull { it.spaceTag.id == primarySpaceContext.id }?.let { event ->
                    addView(androidx.compose.ui.platform.ComposeView(context).apply {
                        setContent { com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent(event) }
                    })
                }
            }, com.syrino.android.app.callbacks.MNConsumer { actions.SpaceIdErrorConsumer(primarySpaceContext.id, 6).accept(it) })
            addView(tabs)
            // The tab's screen takes the room left, so that a scrolling list in it (a chat's) is bounded.
            addView(FrameLayout(context).apply { id = R.id.space_tab_content }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val feature = selectedFeature ?: requireArguments().getSerializable(ARGUMENT_FEATURE) as OwnableSpaceFeature
        // A space without the feature asked for (a course has no feed) opens at its first tab.
        val features = primarySpaceContext.features.mapNotNull { it.toOwnableSpaceFeature() }
        switchToFeature(if (feature in features) feature else features.first())
    }

    companion object {
        /** The screen of the space [spaceId] now shown, if any. */
        @JvmStatic
        fun showing(spaceId: Long): SolmeBexFragment? {
            fun find(fragments: List<androidx.fragment.app.Fragment>): SolmeBexFragment? = fragments.filter { it.view != null }.firstNotNullOfOrNull {
                (it as? SolmeBexFragment)?.takeIf { f -> f.primarySpaceContext.id == spaceId } ?: find(it.childFragmentManager.fragments) }
            return find(com.syrino.android.contexts.MBApplication.getMainActivity().supportFragmentManager.fragments)
        }

        private const val ARGUMENT_FEATURE = "feature"
        private const val ARGUMENT_EVENT_LIST_TYPE = "event_list_type"
        private const val ARGUMENT_MEMBER_LIST_TYPE = "member_list_type"

        /**
         * The screen of the space [spaceId], opening at [feature]; the event list, member list, event and
         * chat thread to show there go with it.
         */
        @JvmStatic
        fun createForSpace(
            spaceId: Long, feature: OwnableSpaceFeature, eventListType: String?,
            memberListType: SpaceMembersFragment.MemberListType?, eventId: Long?, threadId: Long?
        ): SolmeBexFragment {
            val space = SolmeBex.get(spaceId)
            return SolmeBexFragment(SpaceContext(spaceId, space.name, space.features)).apply {
                arguments = Bundle().apply {
                    putSerializable(ARGUMENT_FEATURE, feature)
                    putString(ARGUMENT_EVENT_LIST_TYPE, eventListType)
                    putSerializable(ARGUMENT_MEMBER_LIST_TYPE, memberListType)
                    eventId?.let { putLong("event_id", it) }
                    threadId?.let { putLong("thread_id", it) }
                }
            }
        }
    }

    /** The space shown. */
    val currentSpace: SolmeBex get() = SolmeBex.get(primarySpaceContext.id)

    /** The header's promo card and Join button, while the member isn't in the space. */
    private var promoCard: View? = null
    private var joinButton: View? = null

    /** Loads [space] again from the server, then hides the promo card and Join once the member is in it and shows its open tab again. */
    fun refreshSpace(space: SolmeBex) {
        com.syrino.android.app.network.NetworkPresenter.getSpace(com.syrino.android.app.navigation.FragmentNavigator.subscriptionHandler, space.id,
            com.syrino.android.app.callbacks.MNConsumer { if (it.isMember()) listOfNotNull(promoCard, joinButton).forEach { v -> v.visibility = View.GONE }; selectedFeature?.let { f -> switchToFeature(f) } },
            com.syrino.android.app.callbacks.MNConsumer { com.syrino.android.ui.utils.DialogUtil.showError(it) })
    }

    /**
     * The header's actions: the space's About popup and its more menu; for members who may, an invite and going live;
     * for hosts, its web settings and management; for others, joining it after a confirmation.
     */
    private fun headerActions(inflater: LayoutInflater): View = LinearLayout(inflater.context).apply {
        val space = currentSpace
        fun action(title: String, run: () -> Unit) = addView(TextView(context).apply {
            text = title
            isClickable = true
            setPadding(16, 8, 16, 8)
            setOnClickListener { run() }
        })
        action(getString(R.string.screen_space_about, space.name)) { actions.SpaceAction(0, space).run() }
        if (space.canInvite()) action(getString(R.string.action_invite_a_member)) { actions.SpaceIdAction(space.id, 0).run() }
        if (space.canCurrentUserGoLive) action(getString(R.string.action_go_live)) { actions.SpaceAction(1, space).run() }
        if (space.isHostOrModerator) {
            action(getString(R.string.action_space_settings)) { actions.SpaceAction(2, space).run() }
            action(getString(R.string.action_manage_space, space.name)) { actions.SpaceIdAction(space.id, 1).run() }
        }
        action(getString(R.string.action_more_options)) { com.syrino.android.ui.utils.DialogUtil.showSpaceMoreMenu(currentSpace) }
        // A broadcast live in the space shows in the header; a tap opens it in its space, loaded again (the network, when it can't be).
        com.syrino.android.app.models.spaces.api.Network.current().onlineLiveSpaces.toList().lastOrNull { it.id == space.id }
            ?.let { dispatch.DispatchAction(this@SolmeBexFragment, it, 10)() }
        spaceHeader.model.onlineLiveSpace?.let { live ->
            action(getString(R.string.live_badge) + ": " + live.name) {
                com.syrino.android.app.models.spaces.api.OwnableSpace.refresh(this@SolmeBexFragment, space.id,
                    app.launch.SpaceOrNetworkConsumer(app.navigation.actions.SettingsActionConsumer2(live, 15), 0),
                    app.launch.SpaceOrNetworkConsumer(app.navigation.actions.SettingsActionConsumer2(live, 15), 1))
            }
        }
        if (!space.isMember() && space.suggestedPlanBundleId != 0L) addView(androidx.compose.ui.platform.ComposeView(context).apply {
            joinButton = this
            // A space that suggests a plan: its holders join at once, limited members get the About page's dialog, others its plans.
            val data = com.syrino.android.features.flexspaces.data.SolmeBexData().apply { id = space.id; type = space.type; name = space.name
                suggestedPlan = com.syrino.android.data.json.finance.PlanData().apply { bundleId = space.suggestedPlanBundleId } }
            setContent {
                com.syrino.android.app.scope.MNSpaceScope(com.syrino.android.app.models.spaces.SolmeBexImpl(data),
                    com.syrino.android.data.models.User.current(), com.syrino.android.app.models.spaces.api.Network.current(), false) {
                    val enabled = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(true) }
                    val scope = androidx.compose.runtime.rememberCoroutineScope()
                    androidx.compose.material.Button({ actions.CallbackDispatcher(this, enabled, 14, scope)(promo.ButtonState(promocard.DateTitleSecondThemeContent.PRIMARY)) },
                        enabled = enabled.value) { androidx.compose.material.Text(getString(R.string.action_join)) }
                }
            }
        }) else if (!space.isMember()) {
            // Once joined, the drawer lists the space, the space is loaded again and the button goes.
            val join = com.syrino.android.app.component.button.ButtonModel().apply { buttonText = MNString.fromStringRes(R.string.action_join) }
            join.onClickHandler = {
                com.syrino.android.ui.utils.DialogUtil.showJoinSpaceConfirmDialog(MNString.fromString(space.name), space.type, space.id,
                    app.deferred.CallbackAction({ app.deferred.ActionDispatcher(this@SolmeBexFragment, join, 24).run() }, 13))
            }
            addView(com.syrino.android.app.component.button.ButtonComponent(join).createView(inflater, this).also { joinButton = it })
        }
    }
}
