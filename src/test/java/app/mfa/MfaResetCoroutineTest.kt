/*
 * Runs MfaResetCoroutine against LocalServer's set of members with an authenticator. The coroutine
 * gets a settings model and the scope of a shown SmallDialog. If the member has an authenticator,
 * the reset removes it, clears the model's button loading flag and closes the dialog. Otherwise
 * the error is shown, the flag stays set and the dialog stays open. Each test sets loading to true
 * first so any change is visible, and it restores the member's entry in the set before it returns.
 */
package app.mfa

import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MfaResetCoroutineTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    /** Shows the reset's dialog and hands back its scope. */
    private fun openScope(): SmallDialogScope {
        var scope: SmallDialogScope? = null
        // The scope is captured inside the dialog's content, and the idle lets that content run,
        // so scope is set before the double-bang reads it.
        SmallDialog { scope = this; Cancel() }.show()
        Screen.idle()
        return scope!!
    }

    @Test
    fun theResetDeletesTheAuthenticatorThenClosesItsDialog() {
        val member = LocalServer.signedInMemberId
        LocalServer.mfaAuthenticators.add(member)
        // The loading flag starts true, so the test can see whether the reset clears it.
        val model = MFASettingsFragmentModel().apply { setMFAResetConfirmationButtonLoading(true) }

        MfaResetCoroutine(model, openScope())()
        Screen.idle()

        assertFalse(member in LocalServer.mfaAuthenticators)
        assertFalse(model.isMFAResetConfirmationButtonLoading)
        assertNull(Screen.dialog())
        // The member's authenticator is added back for the tests that follow.
        LocalServer.mfaAuthenticators.add(member)
    }

    @Test
    fun withoutAnAuthenticatorTheErrorIsShownAndTheDialogStays() {
        val member = LocalServer.signedInMemberId
        // remove reports whether the member had an authenticator, and the entry is put back at the
        // end only in that case.
        val had = LocalServer.mfaAuthenticators.remove(member)
        val model = MFASettingsFragmentModel().apply { setMFAResetConfirmationButtonLoading(true) }
        val scope = openScope()
        // The reset's dialog is kept here so the test can check after the run that this same
        // dialog is still showing.
        val resetDialog = Screen.dialog()

        MfaResetCoroutine(model, scope)()
        Screen.idle()

        // On failure the loading flag stays true, and an error text appears while the reset dialog
        // stays open.
        assertTrue(model.isMFAResetConfirmationButtonLoading)
        assertTrue(resetDialog!!.isShowing)
        assertNotNull(Screen.dialog())
        assertTrue("No authenticator to delete" in Screen.texts(activity))
        if (had) LocalServer.mfaAuthenticators.add(member)
    }
}
