/*
 * Opens the Search tab and checks that a hashtag listed under the blank field becomes the search
 * term when tapped. Once the term is filled in, the blank-state header must be gone.
 */
package com.syrino.android.features.search

import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The blank search lists the network's highlighted hashtags; a tap searches for one (SwitchConsumer 19). */
@RunWith(RobolectricTestRunner::class)
class SearchHashtagSuggestionsTest {
    @Test
    fun aHighlightedHashtagTappedBecomesTheSearchTerm() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Search"))
        // The current screen texts are the failure message, so a missing hashtag reports what was
        // listed instead.
        assertTrue(Screen.texts(activity).toString(), "#books" in Screen.texts(activity))
        assertTrue(Screen.tap(activity, "#books"))
        assertEquals("#books", activity.findViewById<EditText>(R.id.search_input)!!.text.toString())
        assertFalse("Search the members and posts" in Screen.texts(activity))
    }
}
