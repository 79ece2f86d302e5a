package com.syrino.android.features.feed.cards.prompt

import android.os.Looper
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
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
    private val calls = mutableListOf<String>()
    private val prompt = IndividualProfilePromptCard.Prompt(MNString.fromString("photo"))

    private val small = object : SmallIndividualPromptCard(prompt) {
        override fun onNextClick() { calls.add("next") }
        override fun onCompleteClick() { calls.add("complete") }
    }

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theSmallCardSpinsThroughItsTransitionThenOffersTheActivity() {
        var done: MNAction? = null
        small.isTransitionState = true
        small.transitionAction = MNConsumer { done = it }
        val view = showOnMainScreen { activity, _ -> SmallCompletePromptView(activity).apply { populateFromPrompt(small) } } as SmallCompletePromptView
        val spinner = view.binding.smallBuilderCompleteImageView.loadingButtonProgressBar
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals("String 2131887470", view.binding.smallBuilderCompleteTextView.text.toString())

        done!!.run()
        advance(1000)
        assertEquals(View.GONE, spinner.visibility)
        assertEquals(listOf("complete"), calls)
        assertEquals("View activity", view.binding.smallBuilderCompleteTextView.text.toString())
        view.binding.smallBuilderCompleteTextView.performClick()
        assertEquals(listOf("complete", "next"), calls)
    }

    @Test
    fun theSmallCardOutOfTransitionShowsItsCheckAndNamesTheItem() {
        val view = showOnMainScreen { activity, _ -> SmallCompletePromptView(activity).apply { populateFromPrompt(small) } } as SmallCompletePromptView
        advance(1000)
        assertEquals(View.GONE, view.binding.smallBuilderCompleteImageView.loadingButtonProgressBar.visibility)
        assertEquals(1f, view.binding.smallBuilderCompleteImageView.loadingButtonImage.alpha)
        assertEquals("String 2131886909 photo", view.binding.smallBuilderCompleteTextView.text.toString())
        view.binding.smallBuilderCompleteTextView.performClick()
        assertEquals(listOf("next"), calls)
    }

    @Test
    fun theLargeTransitionEndsBySelfAfterASecondWithoutATransitionAction() {
        val large = object : LargeIndividualPromptCard(prompt, MNString.EMPTY, MNString.EMPTY) {
            override fun onNextClick() {}
            override fun onTransitionComplete() { calls.add("transition complete") }
        }
        showOnMainScreen { activity, _ -> LargeTransitionPromptView(activity).apply { populateFromPrompt(large) } }
        advance(900)
        assertEquals(emptyList<String>(), calls)
        advance(1000)
        assertEquals(listOf("transition complete"), calls)
    }
}
