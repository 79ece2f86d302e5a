/*
 * Maps an integer index to one of thirty small zero-argument actions, each run against the single
 * receiver object given at construction. invoke casts the receiver to the type that index expects.
 * It then does one of three things: binds a view binding to that component's root view, builds a
 * value such as a view-model factory or a fragment argument, or applies a realtime update to post
 * cards held by Feed. Both fields are read-only, so one instance takes the same branch on every
 * call. A receiver of the wrong type for its index fails with a ClassCastException at the cast.
 */
package app.dispatch2

import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.automations.dialogs.AutomationOnScreenDialog
import com.syrino.android.features.automations.viewmodels.AutomationOnScreenViewModel
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.compose.actionbar.ActionBarComponentWrapper
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.features.reactions.events.PostReactionsChangedEvent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.views.IconView
import timber.log.Timber

/**
 * Runs one of several small lazy initializers or callbacks, chosen by [index],
 * against the object held in [receiver].
 */
class IndexedFunction0(
    @JvmField val receiver: Any,
    @JvmField val index: Int
) : Function0<Any?> {

    /**
     * The result is Any? because the branches yield bindings, a factory, a nullable dialog, an Int
     * or Unit, so a caller that needs the concrete type has to cast it itself.
     */
    override fun invoke(): Any? {
        val receiver = this.receiver
        return when (index) {
            // Each bind branch attaches a generated binding to the view the component already
            // exposes as rootView, rather than inflating a new layout.
            0 -> ComponentSplitContainerBinding.bind((receiver as HorizontalSplitContainerComponent).rootView)
            1 -> ComponentSplitContainerVerticalBinding.bind((receiver as VerticalSplitContainerComponent).rootView)
            2 -> {
                // A newly constructed AutomationDialogTriggeredData is passed as the fallback for
                // the "triggerData" argument, and whichever value comes back seeds the view-model
                // factory.
                val triggerData = (receiver as AutomationOnScreenDialog)
                    .getArgumentSafe("triggerData", AutomationDialogTriggeredData())
                AutomationOnScreenViewModel.Factory(triggerData)
            }
            3 -> ComposeViewLayoutBinding.bind((receiver as ActionBarComponentWrapper).rootView)
            4 -> ComponentContainerBinding.bind((receiver as PhasedContainerComponent).rootView)
            5 -> {
                val data = receiver as VideoThumbnailCapturedData
                // The id is read once, so every card in the filter below is compared against the
                // same asset id.
                val externalAssetId = data.externalAssetId
                // Every post card whose main video is the captured asset
                Feed.directCards.values
                    .filter { it is PostCard && it.mainVideoExternalAssetId == externalAssetId }
                    .forEach { it.updateFromRealtime(data) }
                // Side-effect-only branches end in an explicit Unit so the when expression still
                // yields a value for invoke to return.
                Unit
            }
            6 -> {
                val data = receiver as VideoTranscodingFinishedData
                // If no card matches postId, the event is dropped with no log, unlike the
                // reactions branch, which logs a warning.
                val card = Feed.findPostCard(data.postId)
                if (card != null) {
                    card.updateFromRealtime(data)
                    // The card is updated for any creator, but the success toast needs both checks
                    // to pass. For example, a status of "Complete" or another user's finished
                    // upload updates the card without a toast, because the comparison is an exact
                    // match on "complete".
                    if (data.creatorId == User.current().id && data.assetStatus == "complete") {
                        ToastUtil.showSuccess(2131888494)
                    }
                }
                Unit
            }
            7 -> {
                val data = receiver as UpdatedReactionsData
                val card = Feed.findPostCard(data.targetableId)
                if (card != null) {
                    // Reactions are compared with equals so an unchanged payload skips the write,
                    // refresh and event entirely. The new value is assigned before refreshCard so
                    // the refresh sees it.
                    if (card.post.reactions != data.reactions) {
                        card.post.reactions = data.reactions
                        val id = card.id
                        Timber.d("Updated reactions for PostCard " + id + " (Post ID: " + data.targetableId + ") from realtime event.")
                        Feed.refreshCard(card)
                        // The event carries the post's targetableId, not the card id, and is sent
                        // on the application-wide event bus within MBApplication.scope.
                        MBApplication.eventBus.send(PostReactionsChangedEvent(data.targetableId), MBApplication.scope)
                        Timber.d("Sent PostReactionsChangedEvent for PostId " + data.targetableId)
                    } else {
                        val id = card.id
                        Timber.d("Reactions for PostCard " + id + " (Post ID: " + data.targetableId + ") are already up-to-date.")
                    }
                } else {
                    // A missing card only produces a warning, and the update is not retried or
                    // queued.
                    Timber.w("PostCard not found for reaction update. Targetable ID: " + data.targetableId)
                }
                Unit
            }
            // Computation of this lazy value is delegated entirely to FeedInstance.lazyValue, with
            // the receiver passed in as its argument.
            8 -> FeedInstance.lazyValue(receiver as FeedInstance)
            9 -> {
                (receiver as ProfileEditFragmentModel).toFinish =
                    FragmentNavigator.showFragmentForResult(LocationDrilldownFragment())
                Unit
            }
            10 -> ComponentQuizAnswerBinding.bind((receiver as QuizAnswerComponent).rootView)
            // Every call wraps a brand-new IconView created with the quiz result item's
            // viewContext, so repeated invocations do not share a view.
            11 -> ViewComponent(IconView((receiver as QuizResultsItemComponent).viewContext))
            12 -> ComponentAvatarHeaderBinding.bind((receiver as AvatarHeaderComponent).rootView)
            13 -> ComponentDynamicTitleHeaderBinding.bind((receiver as DynamicTitleHeaderComponent).rootView)
            14 -> {
                (receiver as MNDelayed).callback.invoke()
                Unit
            }
            15 -> {
                val parentFragment = (receiver as BugReporterFragment).parentFragment
                // The safe cast yields null both when there is no parent fragment and when the
                // parent is not an MBDialog, instead of throwing.
                parentFragment as? MBDialog
            }
            // When the "quiz_questions" argument cannot be read, CourseItemCard.empty() is the
            // fallback value.
            16 -> (receiver as QuizFragment).getArgumentSafe("quiz_questions", CourseItemCard.empty())
            // A missing arguments bundle and a missing "position" key both give 0, because
            // Bundle.getInt defaults to 0 and the elvis operator covers a null bundle.
            17 -> (receiver as QuizQuestionFragment).arguments?.getInt("position") ?: 0
            18 -> ComponentButtonBinding.bind((receiver as ButtonComponent).rootView)
            // Indexes 19 to 26 each bind the title gutter layout that matches one gutter item
            // type, in the same order as the imports.
            19 -> TitleGutterAvatarBinding.bind((receiver as AvatarGutterItem).rootView)
            20 -> TitleGutterBadgeBinding.bind((receiver as BadgeGutterItem).rootView)
            21 -> TitleGutterButtonBinding.bind((receiver as ButtonGutterItem).rootView)
            22 -> TitleGutterIconBinding.bind((receiver as IconGutterItem).rootView)
            23 -> TitleGutterPersonBinding.bind((receiver as PersonGutterItem).rootView)
            24 -> TitleGutterRichBinding.bind((receiver as RichGutterItem).rootView)
            25 -> TitleGutterTextBinding.bind((receiver as TextGutterItem).rootView)
            26 -> TitleGutterToggleBinding.bind((receiver as ToggleGutterItem).rootView)
            27 -> ComponentEditBinding.bind((receiver as EditComponent).rootView)
            // Index 28 is the last explicit case. Any other value, including negatives or numbers
            // above 28, falls to the else branch and is treated as a CameraControlComponent.
            28 -> ComponentCameraBinding.bind((receiver as CameraComponent).rootView)
            else -> ComponentCameraControlBinding.bind((receiver as CameraControlComponent).rootView)
        }
    }
}
