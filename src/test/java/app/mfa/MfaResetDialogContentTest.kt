/*
 * Checks the two-factor reset flow on a Robolectric screen: an authenticator is added to the local
 * server for the signed-in member, the settings fragment is shown, and the Reset dialog is opened
 * twice, once cancelled and once confirmed. Each step is checked against both the visible texts
 * and the server's authenticator set.
 */
package app.mfa

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MfaResetDialogContentTest {
    @Test
    fun resetConfirmsThenDeletesTheAuthenticatorAndCancelLeavesIt() {
        val activity = Screen.start()
        AppSession.synchronize()
        val member = LocalServer.signedInMemberId
        LocalServer.mfaAuthenticators.add(member)
        val fragment = MFASettingsFragment().also { it.show() }
        Screen.idle()

        // The dialog's question text is the proof that the first tap opened the confirmation and
        // did not delete anything.
        Screen.tap(activity, "Reset")
        assertTrue("Reset two-factor authentication?" in Screen.texts(activity))
        Screen.tap(activity, "Cancel")
        assertNull(Screen.dialog())
        assertTrue(member in LocalServer.mfaAuthenticators)

        Screen.tap(activity, "Reset")
        // The first tap opens the dialog again; the second hits the dialog's own confirm button,
        // which has the same label.
        Screen.tap(activity, "Reset")
        assertFalse(member in LocalServer.mfaAuthenticators)
        assertFalse(fragment.model.isMFAResetConfirmationButtonLoading)
        assertNull(Screen.dialog())
        // Puts the authenticator back so that later tests reading the shared local server still
        // find it.
        LocalServer.mfaAuthenticators.add(member)
    }
}
