/*
 * Routes a UI event to one of 29 numbered handlers, chosen by an integer code, with a default for
 * every other code. Each instance pairs an untyped target with that code. When the action runs,
 * the target is cast to the type its code expects and a single call is made on it. Many
 * attachment-link codes share one pattern: a registered click handler takes priority over the
 * built-in behaviour. Because the class is Serializable but holds the target as Any, serializing a
 * router only works when its target is serializable too.
 */
package app.actions2

import app.callbacks.IndexedCallback
import app.deferred.DeferredTask
import app.payments.BundlePurchaseResult
import app.subscriptions.SubscriptionHandlerCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent.FileAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

/**
 * Runs one of several UI actions on [target]; [kind] selects which one.
 */
class ActionRouter(val target: Any, val kind: Int) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {

        // The codes are not ordered by feature. Codes 1 and 3 apply the same strategy to two
        // different model types, and each link attachment has one code for its default component
        // and one for its small one. When adding a code, pick an unused number below the else
        // branch.
        when (kind) {
            // If the model has a click handler, that handler replaces the download completely. The
            // file is fetched in the background only when no handler is set.
            0 -> {
                val model = (target as FileAttachmentComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(model.fileAttachment))
                }
            }
            // Starts the MEMBERSHIP_STATUS strategy on an onboarding model. Code 3 makes the same
            // call on the plan-buy fragment model.
            1 -> {
                (target as BaseInternalOnboardingFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            2 -> {
                // The spinner field is cast twice: first to BaseComponent to reach its model, then
                // that model to FancySpinnerModel. Either cast fails if the fragment holds a
                // different spinner type.
                val component = (target as InternalNonpaidPlanBuyFragment).spinnerComponent as BaseComponent<*, *>
                (component.model as FancySpinnerModel).transition()
            }
            3 -> {
                (target as InternalNonpaidPlanBuyFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            4 -> {
                (target as InternalPlanSelectionFragment).toggleBodyTouchIntercept(true)
            }
            5 -> {
                (target as SmallCompletePromptView).markCompleted()
            }
            // Inside with, this is the card itself. The card asks its own promptSet to remove it,
            // so the set and the card must already be linked.
            6 -> {
                with (target as SmallIndividualPromptCard) { promptSet.dynamicRemovePrompt(this) }
            }
            // With no click handler, the read event is sent before the navigation command. That
            // way it goes out even if navigation replaces the current screen.
            7 -> {
                val model = (target as CollectionLinkAttachmentComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.collectionAttachment.sendReadEventForEmbeddedLink()
                    sendNavigationCommand(NavigateToSolmeBexCollection(model.collectionAttachment.collectionId))
                }
            }
            // Three outcomes. A user who has never used Intercom gets a loading dialog and a
            // registration call. Otherwise the Intercom client is presented if it is available,
            // and if it is not, the report-problem link is opened. Only the first branch reads
            // target, so a target that is not a SubscriptionHandler fails only for users who have
            // not used Intercom.
            8 -> {
                if (!User.current().usedIntercom) {
                    LoadingDialog.showDark()
                    // The 4 passed to SubscriptionHandlerCallback and the 21 passed to
                    // IndexedCallback are codes that select behaviour inside those callback
                    // classes. They are not values used by this router.
                    IntercomUtil.registerUser(true, SubscriptionHandlerCallback(target as SubscriptionHandler, 4), IndexedCallback(21))
                } else if (IntercomUtil.isClientAvailable) {
                    IntercomUtil.getClient().present()
                } else {
                    UrlUtil.handleUrl(AppConfig.getReportProblemLink())
                }
            }
            // Here the target is a data object, not a UI component. Its external event link is
            // opened directly in a browser, with no click-handler check.
            9 -> {
                AppUtil.launchBrowser((target as EventPassData).externalEventLink)
            }
            // Same flow as codes 10, 11, 16, 17, 23, 24, 26 and 27: with no click handler, record
            // the read event, then hand the attachment URL to UrlUtil.
            10 -> { // EventLinkAttachmentDefaultComponent
                val model = (target as EventLinkAttachmentDefaultComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.eventLinkAttachment.url)
                }
            }
            11 -> { // EventLinkAttachmentSmallComponent
                val model = (target as EventLinkAttachmentSmallComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.eventLinkAttachment.url)
                }
            }
            // shouldClose is set before the back press is dispatched, so any code that reads it
            // while handling that back press already sees true.
            12 -> {
                (target as WebFragment).shouldClose = true
                FragmentNavigator.handleBackPressed()
            }
            // Clears the model's item list in place. Whatever holds a reference to that list sees
            // it empty afterwards.
            13 -> {
                (target as MovePostFragmentModel).items.clear()
            }
            // Builds a mini-bio fragment that saves to the server, using the target as its prompt,
            // and shows it directly. Codes 15, 21 and 22 instead give a fresh fragment to a card's
            // own launchPromptFragment.
            14 -> {
                val fragment = AddMiniBioFragment()
                fragment.setSaveOnServer(true)
                fragment.setPrompt(target as PromptData)
                fragment.show()
            }
            15 -> {
                AddMiniBioFragment()
                    .let { (target as SmallBioPromptCard).launchPromptFragment(it) }
            }
            16 -> { // ExternalLinkAttachmentDefaultComponent
                val model = (target as ExternalLinkAttachmentDefaultComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.externalLinkAttachment.url)
                }
            }
            17 -> { // ExternalLinkAttachmentSmallComponent
                val model = (target as ExternalLinkAttachmentSmallComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.externalLinkAttachment.url)
                }
            }
            18 -> {
                (target as InternalAlertPendingApprovalOnlyFragmentModel).handleAction()
            }
            19 -> {
                (target as InternalOnboardingFooterModel).markNextButtonIdle()
            }
            // Hides the detail component and also clears the user's flag for showing it, so the
            // change applies beyond this one component instance.
            20 -> {
                (target as WelcomeDetailComponent).model.toggleGone(true)
                User.current().setShouldShowWelcomeChecklistDetail(false)
            }
            21 -> {
                AddIntroFragment()
                    .let { (target as LargeIntroPromptCard).launchPromptFragment(it) }
            }
            22 -> {
                AddIntroFragment()
                    .let { (target as SmallIntroPromptCard).launchPromptFragment(it) }
            }
            23 -> { // InternalLinkAttachmentDefaultComponent
                val model = (target as InternalLinkAttachmentDefaultComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.internalLinkAttachment.url)
                }
            }
            24 -> { // InternalLinkAttachmentSmallComponent
                val model = (target as InternalLinkAttachmentSmallComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.internalLinkAttachment.url)
                }
            }
            // Despite its name, component holds the model. The component itself, target, is passed
            // to updateProgress along with true.
            25 -> {
                val component = (target as ChecklistItemComponent).model
                component.item.updateProgress(target, true)
            }
            26 -> { // PlanLinkAttachmentDefaultComponent
                val model = (target as PlanLinkAttachmentDefaultComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.planLinkAttachment.url)
                }
            }
            27 -> { // PlanLinkAttachmentSmallComponent
                val model = (target as PlanLinkAttachmentSmallComponent).model
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else {
                    model.planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(model.planLinkAttachment.url)
                }
            }
            // The target is a purchase result, not a UI object. It is handed unchanged to the
            // payment controller, which handles both buying and cancelling.
            28 -> {
                PaymentController.onBundleBuyOrCancel(target as BundlePurchaseResult)
            }
            else -> {
                (target as DeferredTask).run()
            }
        }

    }
}
