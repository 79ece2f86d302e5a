/*
 * Exercises the Search tab by writing into its input field and reading the screen texts. A blank
 * term shows the header, a matching term lists members, and a term with no match leaves the
 * results container empty. The test ends by opening a found member and going back, checking that
 * the term and the results survive the round trip.
 */
package com.syrino.android.features.search

import android.view.ViewGroup
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    @Test
    fun theSearchTabListsTheMembersFoundForTheTypedTermAndItsHeaderWhenBlank() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Search"))
        val field = activity.findViewById<EditText>(R.id.search_input)!!
        val header = "Search the members and posts"
        assertTrue(Screen.texts(activity).contains(header))
        // The assertion follows setText directly, so the search must run on each text change
        // without any submit.
        field.setText("blake")
        assertTrue(Screen.texts(activity).contains("Blake Rivera"))
        assertFalse(Screen.texts(activity).contains(header))
        field.setText("zzz")
        // With no match there is no text to look for, so the rows are counted instead: the second
        // child of the field's parent holds the results and must be empty.
        assertEquals(0, ((field.parent as ViewGroup).getChildAt(1) as ViewGroup).childCount)
        // A term of only whitespace counts as blank and brings the header back.
        field.setText(" ")
        assertTrue(Screen.texts(activity).contains(header))
        // Back from a member found, the search keeps its term and results.
        field.setText("blake")
        assertTrue(Screen.tap(activity, "Blake Rivera"))
        Screen.back(activity)
        // The field is looked up again after back, so the check reads the field the screen now
        // shows.
        assertEquals("blake", activity.findViewById<EditText>(R.id.search_input)!!.text.toString())
        assertTrue(Screen.texts(activity).contains("Blake Rivera"))
    }
}
