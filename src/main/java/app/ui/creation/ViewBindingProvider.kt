/*
 * Runs one of several small actions on a single target, chosen by an integer type code, and
 * returns what that action produces as Any. Most codes cast target to a specific component and
 * return the generated view binding for its rootView. A few codes run a runnable, start a live
 * broadcast, commit the current user's changes, build a ProgressButtonViewPopulator or read a text
 * field's input. Whoever constructs the instance fixes which target goes with which type, and a
 * target of the wrong class throws ClassCastException when invoke runs. Nothing is cached, so each
 * invoke repeats the action.
 */
package app.ui.creation

import android.widget.RelativeLayout
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.databinding.ComponentMemberListItemBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import app.tasks.DispatchingAction
import app.tasks.CommitErrorHandler
import consumers.CallbackDispatcher
import app.composer.PromoActionRunnable

/**
 * Shared action: [type] selects what is done with [target], mostly binding a
 * component's root view to its view binding.
 */
class ViewBindingProvider(
    val target: Any,
    val type: Int
) : Function0<Any> {

    override fun invoke(): Any {
        // The local shadows the property, so every branch casts the same single reference.
        val target = target
        // Callers must know what their code returns: Unit for the action codes, otherwise a
        // binding, a populator or the field's text.
        return when (type) {
            // Looks up the OwnableSpace by the tag's id and starts the caster side of a live
            // broadcast, the same call the LIVE creation feature schedules after joining a space.
            0 -> {
                LiveBroadcastActivity.startForCaster(OwnableSpace.get((target as Tag).id))
                Unit
            }
            // Codes 1 and 20 do the same thing: they run a DispatchingAction and return Unit.
            1 -> {
                (target as DispatchingAction).run()
                Unit
            }
            // Wraps the root of the small prompt's nested image view binding in a new
            // ProgressButtonViewPopulator, and that populator is the returned value.
            2 -> {
                val root: RelativeLayout =
                    (target as SmallCompletePromptView).binding.smallBuilderCompleteImageView.root
                ProgressButtonViewPopulator(root)
            }
            // Each binding code passes the component's rootView to the generated bind, which finds
            // the layout's child views by id and throws if a required one is missing. For example,
            // code 3 expects rootView to hold the collection link attachment layout.
            3 -> ComponentCollectionLinkAttachmentBinding.bind((target as CollectionLinkAttachmentComponent).rootView)
            // Code 4 needs target to be a SubscriptionHandler rather than a component, and it
            // returns Unit once the commit has been started.
            4 -> {
                val user = User.current()
                // trackUsedIntercom is called before commitChanges, so the tracked change is
                // already on the user when the commit runs.
                user.trackUsedIntercom()
                // A fresh CallbackDispatcher with code 25 and CommitErrorHandler with code 11 are
                // built on every call to handle the commit's outcome.
                user.commitChanges(target as SubscriptionHandler, CallbackDispatcher(25), CommitErrorHandler(11))
                Unit
            }
            5 -> ComponentSpaceListItemBinding.bind((target as SpaceListItemComponent).rootView)
            6 -> ComponentEventLinkAttachmentBinding.bind((target as EventLinkAttachmentDefaultComponent).rootView)
            7 -> ComponentEventLinkSmallAttachmentBinding.bind((target as EventLinkAttachmentSmallComponent).rootView)
            8 -> ComponentMembershipStatusStepBinding.bind((target as InternalMembershipStatusStepComponent).rootView)
            9 -> ComponentExternalLinkAttachmentBinding.bind((target as ExternalLinkAttachmentDefaultComponent).rootView)
            10 -> ComponentExternalLinkSmallAttachmentBinding.bind((target as ExternalLinkAttachmentSmallComponent).rootView)
            11 -> ComponentWelcomeDetailBinding.bind((target as WelcomeDetailComponent).rootView)
            12 -> ComponentWelcomeProgressBinding.bind((target as WelcomeProgressComponent).rootView)
            13 -> ComponentInternalLinkAttachmentBinding.bind((target as InternalLinkAttachmentDefaultComponent).rootView)
            14 -> ComponentInternalLinkSmallAttachmentBinding.bind((target as InternalLinkAttachmentSmallComponent).rootView)
            15 -> ComponentPostChecklistBinding.bind((target as PostChecklistComponent).rootView)
            16 -> ComponentSuggestionChecklistBinding.bind((target as SuggestionChecklistComponent).rootView)
            17 -> ComponentPlanLinkAttachmentBinding.bind((target as PlanLinkAttachmentDefaultComponent).rootView)
            18 -> ComponentPlanLinkSmallAttachmentBinding.bind((target as PlanLinkAttachmentSmallComponent).rootView)
            // Code 19 returns no binding, only the text value held by the model's inputText at the
            // moment of the call.
            19 -> (target as TextFieldModel).inputText.text
            20 -> {
                (target as DispatchingAction).run()
                Unit
            }
            21 -> ComponentAttributionBinding.bind((target as AttributionComponent).rootView)
            22 -> ComponentItemPreviewCardBinding.bind((target as ItemPreviewCardComponent).rootView)
            // Runs the promo action and returns Unit, like the DispatchingAction codes.
            23 -> {
                (target as PromoActionRunnable).run()
                Unit
            }
            24 -> ComponentPromoCardBinding.bind((target as LegacyPromoCardComponent).rootView)
            25 -> ComponentMemberListItemBinding.bind((target as MemberListComponent).rootView)
            26 -> ComponentMiniEventCardBinding.bind((target as MiniEventCardComponent).rootView)
            27 -> ComponentProductListItemBinding.bind((target as ProductListItemComponent).rootView)
            // Type 28 is the last explicit case. Every other value, including negative ones and
            // codes above 28, reaches the else branch and binds a StackedAvatarComponent.
            28 -> ComponentProductListItemPriceBinding.bind((target as ProductListItemPriceComponent).rootView)
            else -> ComponentStackedAvatarBinding.bind((target as StackedAvatarComponent).rootView)
        }
    }
}
