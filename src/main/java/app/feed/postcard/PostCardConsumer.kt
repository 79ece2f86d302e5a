/*
 * Handles card-level events for a post card composite, with the mode fixed at construction. Mode 0
 * navigates to the attributed user's profile, tagged with a post gamification source. Mode 1 opens
 * the more menu. Any other mode acts on the MoreMenuResult passed in. The action argument is read
 * only in that last mode.
 */
package app.feed.postcard

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

class PostCardConsumer(
    val composite: PostCardComposite<*, *, *>,
    val mode: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(action: Any?) {
        when (mode) {
            0 -> {
                // Profile navigation is skipped while the post's video is processing, so a tap
                // then has no effect.
                if (!composite.isVideoProcessing()) {
                    sendNavigationCommand(
                        NavigateToProfile(
                            composite.model.cardModel.attributedUser.id,
                            source = GamificationSource(
                                GamificationEntityType.POST,
                                composite.model.cardModel.postId
                            )
                        )
                    )
                }
            }
            1 -> {
                composite.showMoreMenu()
            }
            else -> {
                // A null or non-MoreMenuResult action throws. A deleted (7) or hidden or blocked (8)
                // post leaves its feed, or its own screen closes; menuAction values other than 6, 7,
                // 8, 13 and 14 are ignored.
                with(action as MoreMenuResult) {
                    when (menuAction) {
                        7, 8 -> if (composite.isDetailMode()) com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed() else composite.finish()
                        6 -> {
                            // Opens the post on its own screen, built from this card.
                            PostFragment.fromPostCard(composite.postCard).show()
                        }
                        13 -> {
                            composite.showEmojiPicker()
                        }
                        14 -> {
                            // Reactions are reread from the repository before the card's reaction
                            // view is refreshed, so it shows the latest stored state.
                            val reaction = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, composite.postCard.postId).toMutableList()
                            composite.updateReactions(composite.postCard.reactions, reaction)
                        }
                    }
                }
            }
        }
    }
}
