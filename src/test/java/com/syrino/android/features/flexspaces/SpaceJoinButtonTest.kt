/*
 * Checks the space header's Join for member 3 on space 10: a holder of bundle 30 joins at once,
 * others get the bundle's plan or an error. Each test changes the signed-in member and the
 * server's shared maps, and restore puts them back and resynchronizes the session after each test.
 */
package com.syrino.android.features.flexspaces

import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The header's Join of a space that suggests a plan (Book Club, the Space Pass), seen by Casey, who isn't in it. */
@RunWith(RobolectricTestRunner::class)
class SpaceJoinButtonTest {
    private fun openBookClubAsCasey(): com.syrino.android.contexts.MainActivity {
        // The member is switched before synchronize and Screen.start, so the session and the
        // screen open as that member.
        LocalServer.signedInMemberId = 3
        com.syrino.android.app.managers.AppSession.synchronize()
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        assertTrue(Screen.tap(activity, "Book Club"))
        return activity
    }

    @After
    fun restore() {
        LocalServer.space(10).memberIds.remove(3L)
        LocalServer.heldBundleIds.clear()
        LocalServer.signedInMemberId = 1
        com.syrino.android.app.managers.AppSession.synchronize()
    }

    @Test
    fun aHolderOfTheSuggestedBundleJoinsAtOnce() {
        // Giving member 3 bundle 30 before the screen opens is what lets Join add the member
        // directly.
        LocalServer.heldBundleIds[3L] = mutableSetOf(30L)
        val activity = openBookClubAsCasey()
        assertTrue(Screen.tap(activity, "Join"))
        assertTrue(3L in LocalServer.space(10).memberIds)
        assertTrue(Screen.texts(activity).contains("You joined Book Club"))
    }

    @Test
    fun othersAreShownItsPlansOrTheError() {
        val activity = openBookClubAsCasey()
        // Removing bundle 30 makes the plan lookup fail with "Bundle not found"; the finally puts
        // it back even when an assertion throws.
        val pass = LocalServer.saleBundles.remove(30L)!!
        try {
            assertTrue(Screen.tap(activity, "Join"))
            assertTrue(Screen.texts(activity).contains("Bundle not found"))
        } finally {
            LocalServer.saleBundles[30L] = pass
        }
        // The ?. lets this pass when the error showed no dialog.
        Screen.dialog()?.dismiss()
        assertTrue(Screen.tap(activity, "Join"))
        assertFalse(3L in LocalServer.space(10).memberIds)
        assertTrue(Screen.texts(activity).containsAll(listOf("About Book Club", "Space Pass · \$5 · Monthly")))
        // Its plan, not a free join: the unpaid store refuses the purchase, and the server a direct join.
        assertTrue(Screen.tap(activity, "Subscribe"))
        assertTrue(Screen.texts(activity).contains("The app store didn't take the payment, so the plan wasn't bought."))
        // After the refused purchase the plan's screen still shows, not the header's Join.
        assertFalse("Join" in Screen.texts(activity))
        Screen.dialog()!!.dismiss()
        Screen.back(activity)
        // The promo card's Join Space leads to the same plan.
        assertTrue(Screen.tap(activity, "Join Space"))
        assertTrue(Screen.texts(activity).containsAll(listOf("About Book Club", "Space Pass · \$5 · Monthly", "Subscribe")))
        assertFalse(3L in LocalServer.space(10).memberIds)
    }
}
