/*
 * Exercises the promotion card for space 11, which the signed-in member has not joined. The test
 * renders the card in a ComposeView and loads the button state into a MutableState with
 * PromoCardStateLoader. It then drives PromoButtonClickHandler and PromoCardErrorHandler against
 * that same state object, checking LocalServer membership, the button flags and any dialog. Scopes
 * are built by hand, so a test can swap in a limited user without touching the session.
 * leaveHiking removes member 1 from the space after every test so a join does not leak.
 */
package com.syrino.android.features.content.shared

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.composer.PromoButtonClickHandler
import app.composer.PromoCardErrorHandler
import app.composer.PromoCardLambda2
import app.composer.PromoCardStateLoader
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.data.models.User
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promocard.PromoCardState

@RunWith(RobolectricTestRunner::class)
class PromoCardTest {
    // Space 11, Hiking, which the signed-in member 1 has not joined.
    private val hiking = SolmeBexImpl(SolmeBexData().apply { id = 11; name = "Hiking" })

    /**
     * Every scope shares the hiking space and the current network, and isEmbedded is always false.
     * Only the user differs between scopes.
     */
    private fun scopeOf(user: User) = object : MNSpaceScope {
        override val space = hiking
        override val user = user
        override val network = Network.current()
        override val isEmbedded = false
    }

    @Suppress("UNCHECKED_CAST")
    private fun buttons(scope: MNSpaceScope): MutableState<Any?> = mutableStateOf<Any?>(null).also {
        runBlocking { PromoCardStateLoader(it, scope, this).invoke(this) }
    }

    @After
    fun leaveHiking() {
        LocalServer.spaces.getValue(11).memberIds.remove(1)
    }

    @Test
    fun aNonMemberJoinsThroughThePrimaryButtonAndOpensAboutThroughTheSecondary() {
        AppSession.synchronize()
        val scope = scopeOf(User.current())
        val view = showOnMainScreen { activity, _ ->
            ComposeView(activity).apply { setContent { MNSpaceScope(hiking, User.current(), Network.current(), false) { PromoCardLambda2(this) } } }
        }
        // A non-member sees no membership chip.
        assertFalse((view as ComposeView).semanticsNodes().any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Member" })

        val state = buttons(scope)
        val card = state.value as PromoCardState
        assertEquals(listOf("Join Space", "Learn More"), listOf(card.primary.title.get(), card.secondary.title.get()))
        // The handlers write new values into state, so card keeps the first snapshot while the
        // later checks reread state.value.
        PromoButtonClickHandler(scope, state, 1).invoke(card.primary)
        Screen.idle()
        assertTrue(1L in LocalServer.spaces.getValue(11).memberIds)
        assertFalse((state.value as PromoCardState).primary.isLoading)

        PromoButtonClickHandler(scope, state, 4).invoke(card.secondary)
        Screen.idle()
        // The about page is found by its title text, inside the activity that hosts the
        // ComposeView.
        assertTrue(Screen.texts(view.context as com.syrino.android.contexts.MainActivity).contains("About Hiking"))
    }

    @Test
    fun aLimitedMemberIsSentToTheAboutPageInsteadOfJoining() {
        // This user has the same id 1 as the signed-in member but is flagged isLimitedMember. That
        // way the membership check below looks at the id the other tests join with.
        val limited = User(1, "Lim", "Ited", "l@example.com", isLimitedMember = true)
        Screen.start()
        val state = buttons(scopeOf(limited))
        PromoButtonClickHandler(scopeOf(limited), state, 1).invoke((state.value as PromoCardState).primary)
        Screen.idle()
        // The primary button must not add member 1 here, and a dialog must be shown instead.
        assertFalse(1L in LocalServer.spaces.getValue(11).memberIds)
        assertNotNull(Screen.dialog())
    }

    @Test
    fun anErrorReEnablesTheButtonOnlyForKindThree() {
        Screen.start()
        val state = buttons(scopeOf(User.current()))
        val primary = (state.value as PromoCardState).primary
        // A null error with kind 1 must leave the button disabled. Kind 3 with a 422 error must
        // re-enable it and show a dialog.
        PromoCardErrorHandler(state, primary, 1).accept(null)
        assertFalse((state.value as PromoCardState).primary.isEnabled)
        PromoCardErrorHandler(state, primary, 3).accept(CommandError(422, "Space is full"))
        assertTrue((state.value as PromoCardState).primary.isEnabled)
        assertNotNull(Screen.dialog())
    }
}
