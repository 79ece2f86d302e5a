/*
 * Robolectric tests that open AboutMeSuggestionFragment for a result over a Requester fragment,
 * fill in its answer fields, tap the "Generate with AI" control and check what reaches the
 * requester. open() first shows the requester and then the suggestion screen, idling after each so
 * the fragment transaction has finished before the next step. It keeps the request id that
 * showFragmentForResult returns, so results can be matched to it. all() and generateButton() find
 * widgets by walking the live view tree of the current fragment.
 */
package com.syrino.android.features.aboutmegenerator.screens

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestion
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.testing.Screen
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutMeSuggestionFragmentTest {
    /** The screen asking for the suggestion. */
    class Requester : FullComponentFragment() {
        /**
         * Holds every (requestId, result) pair in the order it arrives, so a test can tell one
         * delivery from none or from duplicates.
         */
        val results = mutableListOf<Pair<String, Serializable?>>()
        override fun onSetupComponents() {}
        override fun onFragmentResult(requestId: String, result: Serializable?) {
            results.add(requestId to result)
        }
    }

    private lateinit var activity: MainActivity
    private val requester = Requester()
    private lateinit var requestId: String

    private fun open(questions: AboutMeQuestions) {
        activity = Screen.start()
        // The requester must be current before the suggestion screen is opened over it, so that
        // closing the suggestion screen returns to it.
        FragmentNavigator.showFragment(requester)
        Screen.idle()
        requestId = FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(questions))
        Screen.idle()
    }

    /**
     * Depth-first walk in layout order; a view that matches is returned on its own and its
     * children are not searched.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    private fun screen() = FragmentNavigator.currentFragment!!.requireView()

    private fun generateButton(): View {
        // The label may sit inside a clickable container, so the walk climbs from the matching
        // TextView to the first clickable ancestor; first() throws if no TextView shows that text.
        var view: View? = all(screen(), TextView::class.java).first { it.text.toString() == "Generate with AI" }
        while (!view!!.isClickable) view = view.parent as View
        return view
    }

    @Before
    fun questions() {
        Screen.start()
    }

    @Test
    fun generatesFromTheAnswersAndSendsTheSuggestionBack() {
        // Uses the real question use case and service; getOrThrow fails the test if fetching the
        // questions failed. The screen is expected to show one field per question, three here.
        open(runBlocking { GetAboutMeQuestionsImpl(AboutMeServiceImpl())() }.getOrThrow())
        val fields = all(screen(), EditText::class.java)
        assertEquals(3, fields.size)
        // The button starts disabled, a whitespace-only answer keeps it disabled, and one answer
        // with real text enables it.
        assertFalse(generateButton().isEnabled)
        fields[1].setText("   ")
        assertFalse(generateButton().isEnabled)
        fields[1].setText("Trail running and board games")
        assertTrue(generateButton().isEnabled)

        generateButton().performClick()
        Screen.idle()

        // After a successful generation the suggestion screen closes, the same requester instance
        // is current again, and exactly one result arrives under the saved request id.
        assertSame(requester, FragmentNavigator.currentFragment)
        assertEquals(listOf(requestId to "I'm Avery Stone. Trail running and board games. You'll find me in Book Club."), requester.results)
    }

    @Test
    fun aRefusedGenerationShowsTheErrorAndLetsTheNextTapThrough() {
        // A single question with the id "pets", which the service refuses with "Unknown question
        // pets".
        open(AboutMeQuestions(listOf(AboutMeQuestion("pets", "Do you have pets?"))))
        all(screen(), EditText::class.java)[0].setText("A cat")

        generateButton().performClick()
        Screen.idle()

        assertTrue(Screen.texts(activity).toString(), "Unknown question pets" in Screen.texts(activity))
        Screen.dialog()!!.dismiss()
        // Once the error dialog is dismissed the button is enabled again for the next tap, and a
        // refusal delivers no result.
        assertTrue(generateButton().isEnabled)
        assertTrue(requester.results.isEmpty())
    }
}
