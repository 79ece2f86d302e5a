package com.syrino.android.features.invite

import android.provider.ContactsContract.CommonDataKinds.Phone
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor

@RunWith(RobolectricTestRunner::class)
class ImportContactsTest {
    /** The device's phone contacts: name and number rows. */
    private class Phones(private vararg val rows: Pair<String, String>) : BaseCursor() {
        private var at = -1
        override fun moveToNext() = ++at < rows.size
        override fun getString(column: Int) = if (column == 0) rows[at].first else rows[at].second
        override fun close() {}
    }

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        AppSession.synchronize()
        activity = Screen.start()
        shadowOf(activity.contentResolver).setCursor(Phone.CONTENT_URI, Phones("zed" to "555 123", "Amy" to "777", "Zed two" to "555123"))
        listOf("Profile", "Edit profile", "Settings", "Invite a member", "Import contacts").forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
        Screen.idle()
    }

    @Test
    fun acknowledgedImportOpensTheContactsDeduplicatedByPhoneAndSorted() {
        assertTrue(Screen.tap(activity, "OK"))
        Screen.idle()
        val screen = FragmentNavigator.currentFragment as InviteContactsFragment
        assertEquals(listOf("Amy", "zed"), screen.contactList.map { it.name })
    }

    @Test
    fun cancelledImportReadsNothingAndStaysOnTheInviteScreen() {
        assertTrue(Screen.tap(activity, "Cancel"))
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is InviteFragment)
    }
}
