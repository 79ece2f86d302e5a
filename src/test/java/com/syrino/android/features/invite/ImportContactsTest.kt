/*
 * Tests the invite screen's contact import against a fake phone-contacts cursor: the OK or Cancel
 * prompt, the READ_CONTACTS request, and the resulting list with its search. start signs member 1
 * in and registers the cursor for Phone.CONTENT_URI before any test taps through Profile, Edit
 * profile, Settings and Invite a member.
 */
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
        /**
         * Starts before the first row, so the first moveToNext lands on row 0; with three rows the
         * fourth call returns false.
         */
        private var at = -1
        override fun moveToNext() = ++at < rows.size
        /**
         * Column 0 reads the name and any other column reads the number.
         */
        override fun getString(column: Int) = if (column == 0) rows[at].first else rows[at].second
        override fun close() {}
    }

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        com.syrino.android.server.LocalServer.signedInMemberId = 1
        AppSession.synchronize()
        activity = Screen.start()
        // Two rows share a number once the space is dropped ("555 123" and "555123"), which the
        // dedup test relies on.
        shadowOf(activity.contentResolver).setCursor(Phone.CONTENT_URI, Phones("zed" to "555 123", "Amy" to "777", "Zed two" to "555123"))
    }

    private fun openImport(granted: Boolean = true) {
        // Granting first lets the import read contacts without the system prompt; with granted =
        // false the prompt test answers it through Screen.permissions.
        if (granted) shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        // The message names the label whose tap failed.
        listOf("Profile", "Edit profile", "Settings", "Invite a member", "Import contacts").forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
        Screen.idle()
    }

    @Test
    fun acknowledgedImportOpensTheContactsDeduplicatedByPhoneAndSorted() {
        openImport()
        assertTrue(Screen.tap(activity, "OK"))
        Screen.idle()
        val screen = FragmentNavigator.currentFragment as InviteContactsFragment
        // Worked through: zed and Zed two share a number, so only the first row, zed, stays, and
        // sorting puts Amy before it.
        assertEquals(listOf("Amy", "zed"), screen.contactList.map { it.name })
        // Each contact shows as a row; the search bar's term keeps only the rows that match it.
        assertTrue(Screen.texts(activity).containsAll(listOf("Amy\n777", "zed\n555 123")))
        // The term "ze" matches zed's row and not Amy's.
        activity.window.decorView.findViewById<android.widget.EditText>(com.syrino.android.R.id.search_input)!!.setText("ze")
        Screen.idle()
        assertTrue("zed\n555 123" in Screen.texts(activity) && "Amy\n777" !in Screen.texts(activity))
    }

    @Test
    fun importWithoutTheContactsPermissionAsksForItAndADenialReadsNothing() {
        openImport(granted = false)
        assertTrue(Screen.tap(activity, "OK"))
        assertEquals(listOf(android.Manifest.permission.READ_CONTACTS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Screen.permissions(false) answers the pending request with a denial.
        assertTrue(Screen.permissions(false))
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is InviteFragment)
        // Asked again, the system's dialog grants it and the contacts open.
        assertTrue(Screen.tap(activity, "Import contacts") && Screen.tap(activity, "OK") && Screen.permissions(true))
        assertTrue(FragmentNavigator.currentFragment is InviteContactsFragment)
    }

    @Test
    fun cancelledImportReadsNothingAndStaysOnTheInviteScreen() {
        openImport()
        assertTrue(Screen.tap(activity, "Cancel"))
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is InviteFragment)
    }
}
