/*
 * Supplies a no-argument function for a post card composite, with its result set by the mode
 * chosen at construction. Mode 1 returns the root view's layout inflater. Mode 2 opens the emoji
 * picker only for members of the owning space. Any other mode opens the picker directly and
 * returns whatever showEmojiPicker returns.
 */
package app.feed.postcard

import app.compose.lambda.JoinPageAction
import app.deferred.JoinDialogAction
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.utils.DialogUtil

class PostCardFunction(
    val composite: PostCardComposite<*, *, *>,
    val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> composite.showEmojiPicker()
            1 -> composite.rootView.layoutInflater
            2 -> {
                // Membership here is read from the owning space tag's isMember flag, not from
                // User.current() as in the action bar listener.
                if (!composite.postCard.owningSpaceTag.isMember) {
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                        DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                            composite.postCard.owningSpaceTag.id,
                            composite.postCard.owningSpaceTag.name,
                            composite.postCard.owningSpaceTag.isAccessGated,
                            composite.postCard.owningSpaceTag.isJoinable,
                            Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS) && if (User.current().isLimitedMember) !composite.postCard.owningSpaceTag.hasSpaceAboutPlanAccess else (!composite.postCard.owningSpaceTag.hasSpaceAboutPlanAccess && !composite.postCard.owningSpaceTag.isJoinable),
                            JoinPageAction(25),
                            JoinDialogAction(16)
                        )
                    } else {
                        DialogUtil.legacyShowJoinOwningSpaceDialog(
                            composite.postCard.owningSpaceTag,
                            RxUtil.getEmptyAction())
                    }
                } else {
                    composite.showEmojiPicker()
                }
                // Mode 2 returns Unit explicitly, whichever branch ran, so its result never
                // depends on the dialog or picker calls.
                Unit
            }
            else -> {
                composite.showEmojiPicker()
            }
        }
    }

}
