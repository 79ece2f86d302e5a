/*
 * Tests the composer's mention and hashtag suggestions in Casey's conversation. Text ending in "@"
 * or "#" plus a prefix shows the matching list. Tapping a suggestion replaces the partial token
 * with the full one plus a space and hides the list.
 */
package com.syrino.android.features.chat.fragments

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposerSuggestionsTest {
    private lateinit var activity: MainActivity
    private lateinit var input: EditText

    @Before
    fun start() {
        activity = Screen.start()
        Screen.tap(activity, "Chat")
        Screen.tap(activity, "Casey")
        input = activity.findViewById(R.id.input_edit)!!
    }

    private fun type(text: String) {
        // Edits the existing Editable in place, then idles so any queued suggestion updates have
        // run before the list is checked.
        input.text.clear()
        input.text.append(text)
        Screen.idle()
    }

    private fun list(id: Int) = activity.findViewById<LinearLayout>(id)!!

    @Test
    fun anAtNameSuggestsTheMembersAndATapPutsTheMentionIn() {
        // "@bl" matches Blake Rivera regardless of case.
        type("Thanks @bl")
        assertEquals(View.VISIBLE, list(R.id.mention_suggestions).visibility)
        assertTrue(Screen.tap(activity, "Blake Rivera"))
        assertEquals("Thanks @Blake Rivera ", input.text.toString())
        assertEquals(View.GONE, list(R.id.mention_suggestions).visibility)
    }

    @Test
    fun aHashtagSuggestsTheSpacesTagsAndANameNobodyHasSuggestsNothing() {
        type("Reading #bo")
        assertEquals(View.VISIBLE, list(R.id.hashtag_suggestions).visibility)
        assertTrue(Screen.tap(activity, "#books"))
        assertEquals("Reading #books ", input.text.toString())
        assertEquals(View.GONE, list(R.id.hashtag_suggestions).visibility)
        // "@zz" matches no member, so the mention list stays gone.
        type("Hi @zz")
        assertEquals(View.GONE, list(R.id.mention_suggestions).visibility)
    }
}
