/*
 * Implements a no-argument function that acts on the captured target according to kind. Each
 * branch casts target to the type it expects, and a mismatch throws ClassCastException. Many kinds
 * attach a view-binding class to a component's rootView, and several read a fragment argument with
 * a fallback default. Others dismiss dialogs, build adapters or a view-model factory, or run side
 * effects and return Unit. Kind 24 builds the list of dates for a streak calendar.
 */
package app.deferred

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentTableOfContentItemBinding
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.models.TableOfContentsFragmentViewModel
import com.syrino.android.features.course.screens.TableOfContentsComposeFragment
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.features.feed.components.polls.PollPercentageComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.StreakCalendarModel
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.BaseSmallDialogScopeImpl
import com.syrino.android.ui.dialogs.compose.SmallDialogScopeImpl
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.BadgeView
import app.events.ErrorDialogConsumer
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber
import kotlin.jvm.functions.Function0

/**
 * Supplies a value for [target], chosen by [kind].
 */
class SwitchedSupplier(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * Nothing is cached, so each call re-runs its branch and binding, adapter and factory kinds
     * create a new object every time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            // The flow is seeded with the draft's dirty state at the moment of the call.
            0 -> return MutableStateFlow<Boolean>((target as BaseDraft<*>).isDirty())
            // The binding kinds (1, 2, 3, 5, 7, 12, 13, 15, 22, 23, 26) all bind to the
            // component's existing rootView rather than inflating a new layout.
            1 -> return ComponentSpaceLinkAttachmentBinding.bind((target as SpaceLinkAttachmentDefaultComponent).rootView)
            2 -> return ComponentSpaceLinkSmallAttachmentBinding.bind((target as SpaceLinkAttachmentSmallComponent).rootView)
            3 -> return ComponentBundleCardBinding.bind((target as BundleCardComponent).rootView)
            // The argument kinds pass a key with a fallback: here an empty action for "dismiss",
            // and elsewhere SolmeBex.EMPTY, Course.EMPTY, false or a new AboutMeQuestions.
            4 -> return (target as WelcomeChecklistCompleteFragment).getArgumentSafe("dismiss", RxUtil.getEmptyAction())
            5 -> return ComponentTableOfContentItemBinding.bind((target as TableOfContentItemComponent).rootView)
            6 -> {
                (target as TableOfContentsDriver).isPending = false
                return Unit
            }
            7 -> return ComponentVideoAttachmentBinding.bind((target as VideoAttachmentComponent).rootView)
            8 -> return (target as ExpiredSubscriptionPopup).getArgumentSafe("space", SolmeBex.EMPTY)
            9 -> {
                val it = target as BaseSmallDialog
                // The dialog's onDismiss handler is invoked before the dialog itself is dismissed.
                it.onDismiss.invoke()
                it.dismiss()
                return Unit
            }

            10 -> {
                target as BaseSmallDialogScopeImpl
                // Kind 10 dismisses through the scope itself, while kind 11 reaches into the
                // scope's dialog and dismisses that directly.
                target.dismiss()
                return Unit
            }
            11 -> {
                target as SmallDialogScopeImpl
                target.dialog.dismiss()
                return Unit
            }

            12 -> return ComponentProgressBarBinding.bind((target as ProgressBarComponent).rootView)
            13 -> return ComponentAvatarDetailBinding.bind((target as AvatarDetailComponent).rootView)
            // The new BadgeView takes its context from the composite's root view.
            14 -> return ViewComponent(BadgeView((target as PeopleExplorerComposite).rootView.context))
            15 -> return ComponentTagBinding.bind((target as TagComponent).rootView)
            // The same fragment instance is passed for both constructor parameters.
            16 -> return GenericListAdapter(target as LegacyBaseTabbedChildListFragment, target)
            17 -> return (target as AboutSolmeBexFragment).getArgumentSafe("space", SolmeBex.EMPTY)
            18 -> return (target as FullTableOfContentsPopup).getArgumentSafe("course", Course.EMPTY)
            // The loader is created with the application scope. Network.current().id is evaluated
            // as the fallback even when "space_id" is present, because Kotlin evaluates arguments
            // eagerly.
            19 -> return ComponentAdapter.create(
                MBApplication.getScope(),
                PeopleExplorerLoader((target as PeopleExplorerListFragment).getArgumentSafe("space_id", Network.current().id)),
                target.requireContext()
            )

            20 -> return (target as TipWithButton).getArgumentSafe("tip_arrow_facing_up", false)
            21 -> return (target as AboutMeSuggestionFragment).getArgumentSafe(
                "questions",
                AboutMeQuestions()
            )

            22 -> return ComponentEventRsvpBinding.bind((target as EventRSVPComponent).rootView)
            23 -> return ComponentLinkEditBinding.bind((target as LinkEditComponent).rootView)
            24 -> {
                // Walks back week by week, adding an extra entry whenever a week spans two months
                val streakCalendarModel = target as StreakCalendarModel
                // Both bounds come from the reference date's week. Later iterations recompute them
                // from the previous week start, not from the reference date.
                var lastSunday = streakCalendarModel.weekEnd(streakCalendarModel.referenceDate)
                var firstSunday = streakCalendarModel.weekStart(streakCalendarModel.referenceDate)

                val dates = mutableListOf<ZonedDateTime>()
                for (i in 0 until streakCalendarModel.weekCount) {
                    dates.add(firstSunday)

                    // A week whose start and end fall in different months gets an extra entry: the
                    // last day of the end's month, placed right after that week's start.
                    if (firstSunday.month != lastSunday.month) {
                        dates.add(lastSunday.with(TemporalAdjusters.lastDayOfMonth()))
                    }

                    // firstSunday must move back first, because the new lastSunday is derived from
                    // it. Swapping these two lines would pair each week start with the previous
                    // week's end.
                    firstSunday = streakCalendarModel.weekStart(firstSunday.minusWeeks(1))
                    lastSunday = streakCalendarModel.weekEnd(firstSunday)
                }

                // The list is ordered newest first. With weekCount 3 and no week crossing a month
                // it holds 3 week starts. One crossing makes 4 entries, and a weekCount of 0 gives
                // an empty list.
                return dates

            }

            // viewLifecycleOwner is read here, so this kind may only run while the fragment has a
            // view, otherwise Android throws IllegalStateException. Each call also creates a new
            // CourseProgressServiceImpl.
            25 -> return TableOfContentsFragmentViewModel.Factory(
                (target as TableOfContentsComposeFragment).space,
                CourseProgressServiceImpl(), target.viewLifecycleOwner.lifecycleScope
            )

            26 -> return ComponentPollPercentageLayoutBinding.bind((target as PollPercentageComponent).rootView)
            27 -> {
                val yourProfileFragmentModel = target as YourProfileFragmentModel;
                val person = yourProfileFragmentModel.getPerson()
                // When no person is loaded, nothing is updated.
                if (person != null) {
                    yourProfileFragmentModel.updatePerson(person)
                }
                return Unit
            }
            28 -> {
                Timber.d("More Menu on the Comment Selected...");
                val builder = SmallDialogBuilder();
                val comment = target as Comment
                val person = Person.create(comment.author);
                // The blacklist action toggles the comment author's id, passing null for both
                // remaining arguments.
                DialogUtil.addBlacklistMemberAction(person, builder, com.syrino.android.app.callbacks.MNConsumer { com.syrino.android.data.models.User.current().toggleMemberBlacklist(person.id, null, null) });
                // The report is tied to the id of the tag that owns the comment's card, and is
                // labelled "Comment".
                DialogUtil.addReportUserAction(
                    builder, person, comment.card.owningSpaceTag.id,
                    "Comment"
                );

                // The dialog is shown only after both actions have been added to the builder.
                builder.show()
                return Unit
            }
            else -> {
                (target as Event).addToCalendar(FragmentNavigator.subscriptionHandler)
                // This branch is reached for any kind outside 0–28. The target must be an Event,
                // which is added to the calendar through the navigator's subscription handler.
                return Unit
            }
        }
    }
}
