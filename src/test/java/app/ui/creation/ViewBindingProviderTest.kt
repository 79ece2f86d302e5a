/*
 * Checks that components render their models through their view bindings, and what
 * ViewBindingProvider does when invoked for a given receiver and integer kind. Each test starts a
 * screen with Screen.start(). It then either builds components whose bindings exist once
 * createView has run, or invokes a ViewBindingProvider and observes the side effect. Side effects
 * checked include a started activity, a flag on the current user, a returned value, or how many
 * times an action ran and whether a card is still visible. The Book Club tag comes from
 * NetworkPresenter through an asynchronous callback, so bookClub() idles the screen before
 * returning it.
 */
package app.ui.creation

import android.view.View
import app.composer.PromoActionRunnable
import app.tasks.DispatchingAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.LegacyPromoCardModel
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.testing.Screen
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewBindingProviderTest {
    /**
     * Looks up the tag with id 10 among the member space tags. The callback only fills the local
     * variable once Screen.idle() has run the pending work, so the idle call must come before the
     * return. The !! throws if the callback never ran, and first() throws if no tag has id 10.
     */
    private fun bookClub(): Tag {
        var tag: Tag? = null
        NetworkPresenter.getMemberSpaceTags(null, MNConsumer { tags -> tag = tags.first { it.id == 10L } })
        Screen.idle()
        return tag!!
    }

    @Test
    fun componentsDrawTheirModelsThroughTheirBindings() {
        val activity = Screen.start()
        val inflater = activity.layoutInflater
        // Every component here gets createView(inflater) before its binding is read, and the
        // binding's views are read back as plain text.
        val space = SpaceListItemComponent(SpaceListItemComponent.SpaceListItemModel(bookClub())).also { it.createView(inflater) }
        assertEquals("Book Club", space.binding.spaceListItemName.text.toString())
        val step = InternalMembershipStatusStepComponent(InternalMembershipStatusStepModel(MNString.fromString("Request sent")))
            .also { it.createView(inflater) }
        assertEquals("Request sent", step.binding.membershipStatusStepTitle.text.toString())

        // A step done redraws its row and the progress.
        val checklist = WelcomeChecklist().apply { items += listOf(WelcomeChecklistItem("Write a post"), WelcomeChecklistItem("Join a space")) }
        // The progress component and both rows share one checklist object, so updating an item is
        // seen by all three.
        val progress = WelcomeProgressComponent(WelcomeProgressComponent.WelcomeProgressModel(checklist)).also { it.createView(inflater) }
        val post = PostChecklistComponent(ChecklistItemModel(checklist.items[0])).also { it.createView(inflater) }
        val suggestion = SuggestionChecklistComponent(ChecklistItemModel(checklist.items[1])).also { it.createView(inflater) }
        // A row whose item is not done keeps its check mark hidden.
        assertEquals(View.GONE, post.binding.postChecklistCheck.visibility)
        // Item 0 is marked done with its own row as the component to redraw. Item 1 is passed
        // false with the progress component, so it stays not done.
        checklist.items[0].updateProgress(post, true)
        checklist.items[1].updateProgress(progress, false)
        assertEquals(View.VISIBLE, post.binding.postChecklistCheck.visibility)
        // The suggestion row keeps its title and its hidden check, because its item was updated
        // with false.
        assertEquals("Join a space" to View.GONE, suggestion.binding.suggestionChecklistTitle.text.toString() to suggestion.binding.suggestionChecklistCheck.visibility)
        // One done item out of two gives the text "1 of 2 done" and a bar with progress 1 and max
        // 2.
        assertEquals("1 of 2 done", progress.binding.welcomeProgressText.text.toString())
        assertEquals(1 to 2, progress.binding.welcomeProgressBar.progress to progress.binding.welcomeProgressBar.max)

        val event = MiniEventCardComponent(MiniEventCardComponent.MiniEventCardModel(Event(id = 5, postTitle = "Book swap"))).also { it.createView(inflater) }
        assertEquals("Book swap", event.binding.miniEventCardTitle.text.toString())
        val product = ProductListItemComponent(ProductListItemComponent.ProductListItemModel("Gold", "All spaces")).also { it.createView(inflater) }
        val price = ProductListItemPriceComponent(ProductListItemPriceComponent.ProductListItemPriceModel("$9", "a month")).also { it.createView(inflater) }
        // The product row and the price row each show their two strings in the order the models
        // were built with them.
        assertEquals(listOf("Gold", "All spaces", "$9", "a month"), listOf(product.binding.productListItemName.text, product.binding.productListItemDescription.text,
            price.binding.productListItemPrice.text, price.binding.productListItemPriceInterval.text).map { it.toString() })

        // Three avatars at most, and how many more.
        val people = (1L..5L).map { PersonThinData(it, "Member", "$it") }
        // Five people give three avatar image children and a "+2" count, which is the five minus
        // the three shown.
        val avatars = StackedAvatarComponent(StackedAvatarComponent.StackedAvatarModel(people)).also { it.createView(inflater) }
        assertEquals(3, avatars.binding.stackedAvatarImages.childCount)
        assertEquals("+2", avatars.binding.stackedAvatarCount.text.toString())
        val two = StackedAvatarComponent(StackedAvatarComponent.StackedAvatarModel(people.take(2))).also { it.createView(inflater) }
        // With two people, both avatars show and the count view is hidden rather than showing
        // "+0".
        assertEquals(2 to View.GONE, two.binding.stackedAvatarImages.childCount to two.binding.stackedAvatarCount.visibility)

        // The prompt view's populator works on its image button; the text field's kind reads its text.
        val prompt = SmallCompletePromptView(activity)
        // assertSame checks identity: the populator returned for kind 2 wraps the prompt view's
        // own image button binding root, not a copy.
        assertSame(prompt.binding.smallBuilderCompleteImageView.root, (ViewBindingProvider(prompt, 2)() as ProgressButtonViewPopulator).root)
        assertEquals("Hello", ViewBindingProvider(TextFieldModel("Hello"), 19)())
    }

    @Test
    fun goingLiveInATagsSpaceOpensTheBroadcastAsCaster() {
        val activity = Screen.start()
        // Kind 0 with a Tag starts an activity rather than returning a view. Robolectric's shadow
        // records it, and nextStartedActivity reads it back.
        ViewBindingProvider(bookClub(), 0)()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LiveBroadcastActivity::class.java.name, started.component!!.className)
        // The space id extra carries the tag's id, 10. The -1 default only shows up if the extra
        // is missing.
        assertEquals(10L, started.getLongExtra(LiveBroadcastActivity.EXTRA_SPACE_ID, -1))
        assertTrue(started.getBooleanExtra(LiveBroadcastActivity.EXTRA_IS_CASTER, false))
    }

    @Test
    fun supportChatUseIsMarkedAndCommitted() {
        Screen.start()
        val user = User.current()
        // Holds the current user's flag so the finally block can put it back even if an assertion
        // fails, since the user object outlives this test.
        val used = user.usedIntercom
        try {
            user.usedIntercom = false
            // Kind 4 with the subscription handler is expected to set the flag; Screen.idle() lets
            // any posted work finish before the check.
            ViewBindingProvider(FragmentNavigator.subscriptionHandler, 4)()
            Screen.idle()
            assertTrue(user.usedIntercom)
            // No dialog may be left open after the flag is set.
            assertEquals(null, Screen.dialog())
        } finally {
            user.usedIntercom = used
        }
    }

    @Test
    fun promoCardRunsItsActionThenGoes() {
        val activity = Screen.start()
        var runs = 0
        val promo = PromoActionRunnable(MNString.fromString("Try it"), MNAction { runs++ })
        val card = LegacyPromoCardComponent(LegacyPromoCardModel(MNString.fromString("Something new"), promo)).also { it.createView(activity.layoutInflater) }
        // The card's action button shows the promo's own label, not the card's title.
        assertEquals("Try it", card.binding.promoCardAction.text.toString())
        assertTrue(card.binding.promoCardAction.performClick())
        // One click runs the action once and hides the whole card.
        assertEquals(1, runs)
        assertEquals(View.GONE, card.rootView.visibility)
        // Kind 23 runs the action alone; kinds 1 and 20 run the card's dispatching action (reset, action, finish).
        ViewBindingProvider(promo, 23)()
        // Running the promo through kind 23 adds one run (2 in total) and the card stays hidden.
        assertEquals(2 to View.GONE, runs to card.rootView.visibility)
        // resetPromo followed by reRender makes the hidden card visible again before the
        // dispatching actions are tried.
        card.resetPromo()
        card.reRender()
        assertEquals(View.VISIBLE, card.rootView.visibility)
        ViewBindingProvider(DispatchingAction(card, promo, 28), 1)()
        ViewBindingProvider(DispatchingAction(card, promo, 28), 20)()
        // Kinds 1 and 20 each run the action once, taking runs from 2 to 4, and the card ends up
        // hidden again.
        assertEquals(4 to View.GONE, runs to card.rootView.visibility)
    }
}
