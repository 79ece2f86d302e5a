/*
 * Routes a received space to a screen in the main container. A SolmeBex that cannot be navigated
 * to goes to an about popup; one already shown by the current SolmeBexFragment is switched to the
 * requested feature tab in place; otherwise a new SolmeBexFragment is shown. A Segment opens a
 * contextual feed for the current network, and any other Space type reports a deep link failure to
 * errorCallback. The optional list types and ids refine which feature content is shown.
 */
package app.navigation.actions2

import actions.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Navigation consumer for space navigation.
 * Handles both SolmeBex and Segment navigation; other space types report a deep link failure.
 */
class SpaceNavigationConsumer(
    private val successCallback: () -> Unit,
    private val errorCallback: (CommandError) -> Unit,
    private val container: MainContainerFragment,
    private val feature: OwnableSpaceFeature,
    private val feedType: String?,
    private val eventListType: String?,
    private val memberListType: SpaceMembersFragment.MemberListType?,
    private val eventId: Long?,
    private val threadId: Long?
) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        // Any non-Space input, including null, throws here.
        val space = o as Space

        if (space is SolmeBex) {
            // Non-navigable spaces skip all feature logic; the about popup's handlers forward to
            // the two callbacks, and for a host user the plan about page is forced to be skipped.
            if (!space.canNavigateToSpace) {
                val forceSkipPlan = User.current().isHost
                ContentController.selectSpaceForAboutPopup(space)
                    .withForceSkipPlanAboutPage(forceSkipPlan)
                    .withSuccessHandler { successCallback() }
                    .withErrorHandler { error -> errorCallback(error) }
                    .go()
                return
            }

            // Null when the container's current child is not a SolmeBexFragment, which sends
            // control to the launch branch below.
            val fragment = container.currentChildFragment as? SolmeBexFragment
            // Any full-screen dialog is dismissed before either branch switches or shows the space
            // screen.
            FullScreenContainerDialog.dismissIfShowing()

            // The same space is already on screen, so tabs are switched in place instead of
            // pushing a new fragment.
            if (fragment != null && fragment.primarySpaceContext.id == space.id) {
                // A disabled feature still reports success and no tab switch happens; the warning
                // toast is shown only for valid features, while the log line is always written.
                if (!space.isFeatureEnabled(feature)) {
                    if (OwnableSpaceFeature.isValidFeature(feature)) {
                        ToastUtil.showWarning(
                            MNString.fromStringRes(R.string.feature_not_enabled, space.getFeatureName(feature))
                        )
                    }
                    Timber.w("Feature '%s' not enabled in '%s', skipping tab switch!", feature, space.name)
                    successCallback.invoke()
                    return
                }

                Timber.d("Switching to feature %s in '%s'", feature, space.name)

                // The feed type is applied at once and success reported, whereas event and member
                // list types become a pending action carrying successCallback, so for those two
                // cases success is not reported here.
                when {
                    feature == OwnableSpaceFeature.FEED && feedType != null -> {
                        Timber.d("'%s' Updating to feed type %s", space.name, feedType)
                        MainContainerFragment.setFeedType(space, feedType)
                        successCallback.invoke()
                    }
                    feature == OwnableSpaceFeature.EVENTS && eventListType != null -> {
                        fragment.setPendingAction(feature, CallbackDispatcher(space, eventListType, 10, successCallback))
                    }
                    feature == OwnableSpaceFeature.MEMBER_LIST && memberListType != null -> {
                        fragment.setPendingAction(feature, CallbackDispatcher(space, memberListType, 11, successCallback))
                    }
                    else -> {
                        successCallback.invoke()
                    }
                }
                // Runs after any pending action has been registered for the feature.
                fragment.switchToFeature(feature)
            } else {
                Timber.d("Launching SolmeBex '${space.name}' with selected feature '$feature',feed content type: $feedType, event list type: $eventListType, member list type: $memberListType")

                // The feed type is stored before the fragment is created, even when feedType is
                // null.
                if (feature == OwnableSpaceFeature.FEED) {
                    MainContainerFragment.setFeedType(space, feedType)
                }

                container.showFragment(
                    SolmeBexFragment.createForSpace(
                        space.id, feature, eventListType, memberListType, eventId, threadId
                    )
                )
                successCallback.invoke()
            }
        } else if (space is Segment) {
            // Segments don't get a SolmeBexFragment; they open a contextual feed for the current
            // network.
            container.showFragment(
                ContextualFeedFragment.createDoubleFiltered(Network.current(), space as NonOwnableSpace)
            )
            successCallback.invoke()
        } else {
            Timber.d("Unsupported navigation for Space type '%s': '%s'!", space.type, space.name)
            // Unsupported types end navigation through errorCallback rather than by throwing.
            errorCallback.invoke(CommandError.deepLinkFailure())
        }
    }
}
