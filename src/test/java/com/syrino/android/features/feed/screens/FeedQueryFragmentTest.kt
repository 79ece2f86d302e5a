package com.syrino.android.features.feed.screens

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedQueryFragmentTest {
    @Before
    fun signIn() {
        AppSession.synchronize()
    }

    private fun postTitles(texts: List<String>) = texts.filter { it in listOf("Meeting moved to Thursday", "Who is bringing snacks on Thursday?", "Welcome to the Book Club") }

    @Test
    fun sheetChoosesResetsAndAppliesThenTheFeedRefreshes() {
        val activity = Screen.start()
        Screen.idle()
        assertEquals(listOf("Meeting moved to Thursday", "Who is bringing snacks on Thursday?", "Welcome to the Book Club"), postTitles(Screen.texts(activity)))
        assertTrue(Screen.tap(activity, "Sort and filter"))
        Screen.idle()
        val sheet = FragmentNavigator.getCurrentFragment() as FeedQueryFragment
        // The space's tags are the filters, its sorts the radio choices; nothing chosen, no Apply.
        assertTrue(Screen.texts(activity).containsAll(listOf("Starts with newest", "#books", "Filter by", "Newest", "Oldest")))
        assertFalse(Screen.texts(activity).contains("Apply"))

        assertTrue(Screen.tap(activity, "Oldest"))
        assertTrue(Screen.tap(activity, "#books"))
        Screen.idle()
        assertEquals("oldest", sheet.filter.sortId)
        assertEquals(setOf("books"), sheet.filter.filterIds)
        assertTrue(Screen.texts(activity).contains("Apply"))

        // Reset all: back to the default sort and no filter, so Apply goes.
        assertTrue(Screen.tap(activity, "Reset all"))
        Screen.idle()
        assertNull(sheet.filter.sortId)
        assertTrue(sheet.filter.filterIds.isEmpty())
        assertFalse(sheet.filterGroup.hasSelection())
        assertFalse(Screen.texts(activity).contains("Apply"))

        assertTrue(Screen.tap(activity, "Oldest"))
        Screen.idle()
        assertTrue(Screen.tap(activity, "Apply"))
        Screen.idle()
        // The sheet closed and the feed loaded again, oldest first, the quick post of Mar 5 in its place.
        assertFalse(FragmentNavigator.getCurrentFragment() is FeedQueryFragment)
        assertEquals(listOf("Welcome to the Book Club", "Who is bringing snacks on Thursday?", "Meeting moved to Thursday"), postTitles(Screen.texts(activity)))
        // A tag chosen, only the posts carrying it show: the quick post has none.
        assertTrue(Screen.tap(activity, "Sort and filter") && Screen.tap(activity, "#books") && Screen.tap(activity, "Apply"))
        Screen.idle()
        assertEquals(listOf("Welcome to the Book Club"), postTitles(Screen.texts(activity)))
        GlobalFeedFragment.networkFeedInstance.applyQuery(SpaceFeedFilter())
    }
}
