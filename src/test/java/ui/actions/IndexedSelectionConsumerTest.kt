/*
 * Checks two index-driven selections. In the members list, tapping a row makes it the only one
 * labelled "Selected", tapping another row moves the label, and tapping the selected row again
 * keeps it selected. In the screening questions composites, an answer field that gains focus
 * reports its question index to its own composite's model. The external and internal models
 * therefore keep separate focused indexes.
 */
package ui.actions

import android.widget.EditText
import android.widget.LinearLayout
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsComposite
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndexedSelectionConsumerTest {
    @Test
    fun aTappedMemberRowIsTheOnlySelectedOne() {
        val activity = Screen.start()
        val fragment = SpaceMembersListFragment.create(10).apply { show() }
        Screen.idle()
        assertTrue(Screen.texts(activity).containsAll(listOf("Avery Stone", "Blake Rivera")))
        assertTrue("Selected" !in Screen.texts(activity))

        assertTrue(Screen.tap(activity, "Blake Rivera"))
        Screen.idle()
        assertEquals("Blake Rivera", fragment.selectedMember?.fullName)
        // Counting the label, rather than only checking that it appears, proves that no other row
        // stays marked.
        assertEquals(1, Screen.texts(activity).count { it == "Selected" })

        // The selection moves: the row selected before is drawn again without its mark.
        assertTrue(Screen.tap(activity, "Avery Stone"))
        Screen.idle()
        assertEquals(0, fragment.selectedIndex)
        assertEquals(1, Screen.texts(activity).count { it == "Selected" })
        // A repeated tap on the selected row still leaves exactly one mark, so it doesn't toggle
        // the selection off.
        assertTrue(Screen.tap(activity, "Avery Stone"))
        Screen.idle()
        assertEquals(1, Screen.texts(activity).count { it == "Selected" })
    }

    @Test
    fun anAnswerFieldTakingTheFocusTellsTheQuestionsModelItsIndex() {
        val external = ExternalScreeningQuestionsComposite(listOf("Why join?", "Where are you from?"))
        val internal = InternalScreeningQuestionsComposite(listOf("Your role?", "Your team?"))
        val heard = mutableListOf<Int>()
        external.model.onFocusChanged = { heard.add(it) }
        val root = showOnMainScreen { activity, _ ->
            LinearLayout(activity).apply { addView(external.createView(activity)); addView(internal.createView(activity)) }
        } as LinearLayout
        // The answer fields are children 1 and 3 of each composite's layout.
        val externalFields = (root.getChildAt(0) as LinearLayout).let { listOf(it.getChildAt(1), it.getChildAt(3)) }.map { it as EditText }
        val internalFields = (root.getChildAt(1) as LinearLayout).let { listOf(it.getChildAt(1), it.getChildAt(3)) }.map { it as EditText }

        externalFields[1].requestFocus()
        externalFields[1].setText("Lisbon")
        // Only the external field's focus reached this listener, and setting the text stored the
        // answer in answers[1] without reporting another focus change.
        assertEquals(listOf(1), heard)
        assertEquals("Lisbon", external.answers[1].answer)
        internalFields[1].requestFocus()
        internalFields[0].requestFocus()
        // The internal fields took focus at 1 and then at 0, while the external model still holds
        // its 1, so focus in one composite doesn't move the other's index.
        assertEquals(0, internal.model.focusedIndex)
        assertEquals(1, external.model.focusedIndex)
    }
}
