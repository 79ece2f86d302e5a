/*
 * Exercises the profile prompt card views on their own, shown through showOnMainScreen. Time is
 * driven by advancing the Robolectric main looper's clock. The small card and the large cards are
 * anonymous subclasses that record their callbacks in calls, so each test checks both what the
 * view shows and which callbacks ran, in order. The small complete view is checked in and out of
 * its transition state, and the large transition view must finish by itself. The large complete
 * view must choose between suggested members, a Done button, and a check with a secondary action.
 */
package com.syrino.android.features.feed.cards.prompt

import android.os.Looper
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfilePromptViewsTest {
    /**
     * Callback names in the order they ran; JUnit builds a new test instance per method, so each
     * test starts with an empty list.
     */
    private val calls = mutableListOf<String>()
    private val prompt = IndividualProfilePromptCard.Prompt(MNString.fromString("photo"))

    private val small = object : SmallIndividualPromptCard(prompt) {
        override fun onNextClick() { calls.add("next") }
        override fun onCompleteClick() { calls.add("complete") }
        // Marked answered, so the complete view has a finished item to show.
        override val isAnswered = true
        override fun onPromptClick() {}
    }

    /**
     * Moves the shadow clock forward by millis, running every main-looper task that falls due on
     * the way.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theSmallCardSpinsThroughItsTransitionThenOffersTheActivity() {
        var done: MNAction? = null
        // Set before populating, so the view starts in its saving state and hands its finishing
        // action to transitionAction, captured in done.
        small.isTransitionState = true
        small.transitionAction = MNConsumer { done = it }
        val view = showOnMainScreen { activity, _ -> SmallCompletePromptView(activity).apply { populateFromPrompt(small) } } as SmallCompletePromptView
        val spinner = view.binding.smallBuilderCompleteImageView.loadingButtonProgressBar
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals("Saving…", view.binding.smallBuilderCompleteTextView.text.toString())

        // Running the handed-over action ends the saving state. The 1000 ms advance lets the
        // switch to "View activity" happen, and onCompleteClick is called once along the way.
        done!!.run()
        advance(1000)
        assertEquals(View.GONE, spinner.visibility)
        assertEquals(listOf("complete"), calls)
        assertEquals("View activity", view.binding.smallBuilderCompleteTextView.text.toString())
        // Once finished, a click on the text goes to onNextClick, after the earlier complete.
        view.binding.smallBuilderCompleteTextView.performClick()
        assertEquals(listOf("complete", "next"), calls)
    }

    @Test
    fun theSmallCardOutOfTransitionShowsItsCheckAndNamesTheItem() {
        // Without the transition state the view shows its check at once: no spinner, the image
        // fully opaque, and the prompt's text named in the saved message.
        val view = showOnMainScreen { activity, _ -> SmallCompletePromptView(activity).apply { populateFromPrompt(small) } } as SmallCompletePromptView
        advance(1000)
        assertEquals(View.GONE, view.binding.smallBuilderCompleteImageView.loadingButtonProgressBar.visibility)
        assertEquals(1f, view.binding.smallBuilderCompleteImageView.loadingButtonImage.alpha)
        assertEquals("Your photo is saved", view.binding.smallBuilderCompleteTextView.text.toString())
        view.binding.smallBuilderCompleteTextView.performClick()
        // In this state onCompleteClick is never called; the click reaches onNextClick alone.
        assertEquals(listOf("next"), calls)
    }

    @Test
    fun theLargeTransitionEndsBySelfAfterASecondWithoutATransitionAction() {
        // No transitionAction is set on this card, so nothing outside the view ends its
        // transition.
        val large = object : LargeIndividualPromptCard(prompt, MNString.EMPTY, MNString.EMPTY) {
            override fun onNextClick() {}
            override fun onTransitionComplete() { calls.add("transition complete") }
        }
        showOnMainScreen { activity, _ -> LargeTransitionPromptView(activity).apply { populateFromPrompt(large) } }
        // Nothing has fired by 900 ms. By 1900 ms in total the view has ended the transition
        // itself and called onTransitionComplete once.
        advance(900)
        assertEquals(emptyList<String>(), calls)
        advance(1000)
        assertEquals(listOf("transition complete"), calls)
    }

    /**
     * The title "All set" lets the check state's primary text be matched. Each call makes a new
     * card, so the three cases share no state beyond calls.
     */
    private fun large() = object : LargeIndividualPromptCard(prompt, MNString.fromString("All set"), MNString.EMPTY) {
        override fun onNextClick() { calls.add("next") }
        override fun onTransitionComplete() {}
    }

    /**
     * Shows a freshly populated complete view for the card and returns its binding.
     */
    private fun complete(card: LargeIndividualPromptCard) =
        (showOnMainScreen { activity, _ -> LargeCompletePromptView(activity).apply { populateFromPrompt(card) } } as LargeCompletePromptView).binding

    @Test
    fun theLargeCompleteCardShowsSuggestedMembersOrTheirButtonOrTheCheckWithItsSecondaryAction() {
        val withMembers = large().apply {
            // One suggested member: the avatar bar shows that name, while the buttons, the check
            // and the secondary text are all hidden.
            completeSuggestedMembersModel = ChatSelectedMemberPresence(listOf(Avatar().apply { name = "Ada Lovelace"; personId = 7 }))
        }
        complete(withMembers).run {
            assertEquals(View.VISIBLE, suggestedMembers.root.visibility)
            assertEquals("Ada Lovelace", (suggestedMembers.avatarBarItems.getChildAt(0) as android.widget.TextView).text.toString())
            assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(primaryButton, builderCompleteImageView.root, secondaryButton).map { it.visibility })
            assertEquals(View.GONE, builderCompleteSecondaryTextView.visibility)
        }

        // An empty member list falls back to a visible Done button instead of the avatar bar.
        complete(large().apply { completeSuggestedMembersModel = ChatSelectedMemberPresence(emptyList()) }).run {
            assertEquals(View.VISIBLE, primaryButton.visibility)
            assertEquals("Done", primaryButton.text.toString())
            assertEquals(View.GONE, suggestedMembers.root.visibility)
        }

        // With a secondary action and no members, the check shows with the card's title. The
        // secondary button runs the action, then the next button calls onNextClick, in that order.
        complete(large().apply { completeSecondaryAction = ActionWithTitle("Invite", MNAction { calls.add("invite") }) }).run {
            assertEquals(View.VISIBLE, builderCompleteImageView.root.visibility)
            assertEquals("All set", builderCompletePrimaryTextView.text.toString())
            secondaryButton.performClick()
            nextButton.performClick()
            assertEquals(listOf("invite", "next"), calls)
        }
    }
}
