/*
 * Checks two dispatchers. A feed query sheet for a space whose feed has no filters shows the
 * generic error. A SwitchConsumer built with 21 passes a contact list to a ContactListConsumer
 * with duplicates removed and the rest sorted. The session is synchronized before each test.
 */
package com.syrino.android.features.feed.screens

import app.callbacks2.SwitchConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.testing.Screen
import contacts.ContactListConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedDispatchersTest {
    @Before
    fun signIn() {
        AppSession.synchronize()
    }

    @Test
    fun sheetOfASpaceWithoutFiltersShowsAnError() {
        val activity = Screen.start()
        // The course's lessons carry no tags, so its feed offers no filter.
        FeedQueryFragment.newInstance(OwnableSpace.get(12), feedInstance = FeedInstance("course"), snapshot = SpaceFeedFilter()).show()
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Something went wrong. Please try again."))
    }

    @Test
    fun contactsAreDeduplicatedByPhoneThenSorted() {
        var shown: List<ContactBody> = emptyList()
        // "555 123" and "555123" count as one phone, so the first of the two, "zoe", stays and
        // "Adam" goes. Sorting then puts "adam" before "zoe".
        SwitchConsumer(ContactListConsumer { shown = it }, 21).accept(listOf(
            ContactBody("zoe", "555 123"), ContactBody("Adam", "555123"), ContactBody("adam", "777")))
        assertEquals(listOf("adam" to "777", "zoe" to "555 123"), shown.map { it.name to it.phone })
    }
}
