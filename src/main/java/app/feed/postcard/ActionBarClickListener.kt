/*
 * Handles clicks on a post card's action bar, with the mode fixed at construction choosing the
 * button. In modes 0 and 1, a member of the post's owning space gets the member action at once. A
 * non-member is shown a join dialog whose form depends on the PRIVACY_BREAKDOWN flag. Any other
 * mode opens a more menu, picked by whether the post is still processing. The dialogs receive
 * ActionBarAction, ActionRunnable or ActionBarMenuHandler objects built from the same component.
 */
package app.feed.postcard

import android.view.View
import app.compose.lambda.JoinPageAction
import app.deferred.ActionRunnable
import app.deferred.JoinDialogAction
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.ui.utils.DialogUtil

class ActionBarClickListener(
    val component: ActionBarComponent,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(evt: View?) {
        when (mode) {
            0 -> {
                val ownerSpace = component.model.postCardModel.owningSpaceTag

                if (User.current().isMemberOf(ownerSpace)) {
                    // onAddReactionClick may be null, in which case a member's click does nothing.
                    component.model.onAddReactionClick?.invoke()
                } else {
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                        // The fifth argument is true only when CTA_NAVIGATION_FLOWS is on and the
                        // space lacks about-plan access. For a user who is not a limited member,
                        // the space must also be non-joinable. For example, with the flag on and a
                        // joinable space without access, a limited user gets true but any other
                        // user gets false.
                        DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                            ownerSpace.id,
                            ownerSpace.name,
                            ownerSpace.isAccessGated,
                            ownerSpace.isJoinable,
                            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS) && if (User.current().isLimitedMember) !ownerSpace.hasSpaceAboutPlanAccess else (!ownerSpace.hasSpaceAboutPlanAccess && !ownerSpace.isJoinable),
                            JoinPageAction(23),
                            JoinDialogAction(11)
                        )
                    } else {
                        // Without PRIVACY_BREAKDOWN, the older dialog gets the owning space object
                        // itself plus an ActionBarAction in mode 0.
                        DialogUtil.legacyShowJoinOwningSpaceDialog(ownerSpace, ActionBarAction(component, 0))
                    }
                }
            }
            1 -> {
                // The member action is built before the membership check, so the same object can
                // run at once or be wrapped for the legacy join dialog.
                val memberAction = ActionBarFunction(component, 1)
                val ownerSpace = component.model.postCardModel.owningSpaceTag

                if (User.current().isMemberOf(ownerSpace)) {
                    memberAction.invoke()
                } else {
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                        DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                            ownerSpace.id,
                            ownerSpace.name,
                            ownerSpace.isAccessGated,
                            ownerSpace.isJoinable,
                            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS) && if (User.current().isLimitedMember) !ownerSpace.hasSpaceAboutPlanAccess else (!ownerSpace.hasSpaceAboutPlanAccess && !ownerSpace.isJoinable),
                            JoinPageAction(24),
                            JoinDialogAction(14)
                        )
                    } else {
                        DialogUtil.legacyShowJoinOwningSpaceDialog(ownerSpace, ActionRunnable(memberAction, 10))
                    }
                }
            }
            else -> {
                // A post still processing gets the processing menu. Otherwise the root menu
                // receives the view context and the feed host's context, or 0 when there is no
                // feed host.
                if (component.model.isPostProcessing) {
                    DialogUtil.showProcessingPostMoreMenu(component.model.postCardModel, ActionBarMenuHandler(component, 0))
                } else {
                    DialogUtil.showRootMoreMenu(
                        component.viewContext,
                        component.model.postCardModel,
                        component.model.feedHost?.hostContext ?: 0,
                        ActionBarMenuHandler(component, 1)
                    )
                }
            }
        }
    }
}
