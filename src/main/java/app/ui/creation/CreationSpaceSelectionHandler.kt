/*
 * Handles a value picked in the global creation screen. It either records a chosen space on the
 * shared GlobalCreationFragmentModel or, once a space is recorded, opens the creation flow for a
 * picked feature in that space. The mode fixed at construction decides which type invoke expects:
 * mode 0 needs a Tag and every other mode a SelectableFeature. A value of the wrong type throws
 * ClassCastException. The two modes share state only through model.selectedSpace, which the space
 * path writes and the feature path reads, so a space has to be picked before a feature.
 */
package app.ui.creation

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

/**
 * Mode 0 stores the space picked by the user; any other mode opens the
 * creation flow for the selected feature in the selected space.
 */
class CreationSpaceSelectionHandler(
    val model: GlobalCreationFragmentModel,
    val mode: Int,
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                // In mode 0 the value must be a Tag, and storing it in selectedSpace is what later
                // feature picks read.
                val tag = value as Tag
                model.selectedSpace.value = tag
                // This is reached only after the cast and store succeed, so a failed cast leaves
                // selectingSpace unchanged.
                model.selectingSpace = false
            }
            else -> {
                // Every non-zero mode treats the value as a SelectableFeature and acts on the most
                // recently stored space.
                val feature = value as SelectableFeature
                val selectedSpace = model.selectedSpace.value
                // When no space is stored, the let block is skipped and the trailing elvis logs
                // the error, so nothing opens.
                selectedSpace?.let {
                    // The stored space is rebuilt into a fresh Tag from its tagData; if Tag.create
                    // yields null, the error is logged and invoke returns without navigating.
                    val tag = Tag.create(it.tagData) ?: return Timber.e("Selected space is null!")
                    when(feature) {
                        // Quick posts, questions and polls open PostFragment with a draft scoped
                        // to the space, passing true both to PostFragment.create and to
                        // showFragment.
                        SelectableFeature.QUICK_POST -> FragmentNavigator.showFragment(
                            PostFragment.create(
                                DraftQuickPost.createForSpace(tag),
                                true
                            ), true
                        )
                        SelectableFeature.QUESTION -> {
                            // A question starts from the same quick-post draft, and setupQuestion
                            // adjusts it before the fragment is built.
                            val draft = DraftQuickPost.createForSpace(tag).apply { setupQuestion() }
                            FragmentNavigator.showFragment(PostFragment.create(draft, true), true)
                        }
                        // Articles and events are created through the in-network web UI rather
                        // than a native fragment.
                        SelectableFeature.ARTICLE -> WebUiNavigator.inNetwork().createArticle(tag).show()
                        // The three poll kinds differ only in the string passed to
                        // DraftPoll.createForSpace: list here, continuous for hot-cold and
                        // percentage for percentage polls.
                        SelectableFeature.MULTIPLE_CHOICE_POLL -> FragmentNavigator.showFragment(
                            PostFragment.create(
                                DraftPoll.createForSpace(tag, "list"),
                                true
                            ), true
                        )
                        SelectableFeature.HOT_COLD_POLL -> FragmentNavigator.showFragment(
                            PostFragment.create(
                                DraftPoll.createForSpace(tag, "continuous"),
                                true
                            ), true
                        )
                        SelectableFeature.PERCENTAGE_POLL -> FragmentNavigator.showFragment(
                            PostFragment.create(
                                DraftPoll.createForSpace(tag, "percentage"),
                                true
                            ), true
                        )
                        SelectableFeature.EVENT -> WebUiNavigator.inNetwork().createEvent(tag).show()
                        // Chat navigates to the space with the chat feature selected.
                        SelectableFeature.CHAT -> sendNavigationCommand(
                            NavigateToSpace(
                                spaceId = tag.id,
                                ownableSpaceFeature = OwnableSpaceFeature.CHAT,
                            )
                        )
                        // Live navigates to the space and passes a callback as
                        // triggerDeeplinkAfterJoin, which looks up the OwnableSpace by the same
                        // tag id and starts the caster broadcast.
                        SelectableFeature.LIVE -> sendNavigationCommand(
                            NavigateToSpace(
                                spaceId = tag.id,
                                triggerDeeplinkAfterJoin = {
                                    LiveBroadcastActivity.startForCaster(OwnableSpace.get(tag.id))
                                },
                            )
                        )
                    }
                } ?: Timber.e("Selected space is null!")
            }
        }
    }
}
