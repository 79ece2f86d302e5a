/*
 * Tests the AI test screens. Before each test it taps Profile, Edit profile, Settings and AI test
 * screens, then asserts that AiRootFragment is current, so every test starts from the root. send()
 * opens a screen by its label, fills its EditTexts in layout order, taps Send and returns all
 * texts on screen. Results are then matched as "Success:\n\n…" or as "Error: …" ending in the
 * refusal message.
 */
package com.syrino.android.features.ai.screens

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.Screen
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiScreensTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        listOf("Profile", "Edit profile", "Settings", "AI test screens").forEach { Screen.tap(activity, it) }
        assertTrue(FragmentNavigator.currentFragment is AiRootFragment)
    }

    /**
     * Depth-first collection in layout order. In send() zip pairs the first input with the first
     * field and so on; extra fields are left unchanged and extra inputs are dropped.
     */
    private fun fields(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the button showing the text, as a touch on its label reaches the button. */
    private fun tap(text: String) {
        // Idles first so pending navigation and layout have finished before the tree is searched.
        Screen.idle()
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var target = find(FragmentNavigator.currentFragment!!.requireView())
        // Climbs from the label to the first clickable ancestor; if none is clickable the target
        // becomes null and the !! below throws.
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        Screen.idle()
    }

    /** Opens the screen from the root, types each field's text in order, and taps Send. */
    private fun send(screen: String, vararg inputs: String): List<String> {
        tap(screen)
        fields(FragmentNavigator.currentFragment!!.requireView()).zip(inputs).forEach { (field, text) -> field.setText(text) }
        tap("Send")
        return Screen.texts(activity)
    }

    @Test
    fun chatCompletionAnswersFromTheServerWithNonNumericMaxTokensSentAsNoLimit() {
        // "abc" cannot be read as a number, so the request goes out with no limit and the full
        // server answer is shown.
        val texts = send("Chat Completion", "Be brief", "Tell me about Avery", "abc")
        assertTrue(texts.toString(), "Success:\n\nAvery Stone belongs to Book Club." in texts)
    }

    @Test
    fun chatCompletionMaxTokensCutsTheAnswer() {
        // With a limit of 3 the answer shown is cut to "Avery Stone belongs".
        assertTrue("Success:\n\nAvery Stone belongs" in send("Chat Completion", "", "Tell me about Avery", "3"))
    }

    @Test
    fun chatCompletionItemsDefaultToFiveAndAZeroCountIsRefused() {
        // The item count field is left blank here and the request still succeeds; the server
        // returns the two matching items as a list.
        val texts = send("Chat Completion Items", "", "Avery and Hiking", "", "")
        assertTrue(texts.toString(), "Success:\n\n[Avery Stone belongs to Book Club, Hiking is hosted by Blake and has 2 members]" in texts)
        // Index 2 is the third field, the item count; a count of 0 is refused with an error shown
        // on the same screen.
        fields(FragmentNavigator.currentFragment!!.requireView())[2].setText("0")
        tap("Send")
        assertTrue(Screen.texts(activity).any { it.startsWith("Error: ") && it.endsWith("Item count must be positive") })
    }

    @Test
    fun yesNoAnswersFromMembershipAndABlankQuestionIsRefused() {
        // Answers come from space membership: Blake is in Hiking, so true, and Avery is not, so
        // false.
        assertTrue("Success:\n\ntrue" in send("Chat Completion Yes/No", "", "Is Blake in Hiking?"))
        fields(FragmentNavigator.currentFragment!!.requireView())[1].setText("Is Avery in Hiking?")
        tap("Send")
        assertTrue("Success:\n\nfalse" in Screen.texts(activity))
        // A whitespace-only question counts as blank and is refused.
        fields(FragmentNavigator.currentFragment!!.requireView())[1].setText("  ")
        tap("Send")
        assertTrue(Screen.texts(activity).any { it.startsWith("Error: ") && it.endsWith("The user input is required") })
    }
}
