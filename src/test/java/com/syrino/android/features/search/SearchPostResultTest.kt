/*
 * Searches from the Search tab by typing into its input and follows the results. Tapping a post
 * title must open the post screen with its text. A hashtag term and a plain word from a post's
 * text must each find posts.
 */
package com.syrino.android.features.search

import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.testing.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post found by the search tab opens the post's screen. */
@RunWith(RobolectricTestRunner::class)
class SearchPostResultTest {
    @Test
    fun aFoundPostOpensItsScreen() {
        val activity = Screen.start()
        Screen.tap(activity, "Search")
        activity.findViewById<EditText>(R.id.search_input)!!.setText("book")
        // The tap's result is asserted, so the test fails here if no result with that title could
        // be tapped.
        assertTrue(Screen.tap(activity, "Welcome to the Book Club"))
        assertTrue(Screen.texts(activity).containsAll(listOf("Post", "Halfway through and loving it.")))
    }

    @Test
    fun theSearchFindsPostsByTheirTagAndQuickPosts() {
        val activity = Screen.start()
        Screen.tap(activity, "Search")
        val field = activity.findViewById<EditText>(R.id.search_input)!!
        // A term beginning with # matches a post by its tag, while snacks matches words in a quick
        // post's text.
        field.setText("#books")
        assertTrue(Screen.texts(activity).contains("Welcome to the Book Club"))
        field.setText("snacks")
        assertTrue(Screen.texts(activity).contains("Who is bringing snacks on Thursday?"))
    }
}
