/*
 * Checks what DeferredProvider returns for each case number: an image loader, a sign-in client, a
 * search factory, a foreground flag and a back press, plus Unit for an unmatched case. start()
 * synchronises the session before the activity starts, so every test begins from the same
 * signed-in state.
 */
package drawer

import coil.ImageLoader
import coil.decode.SvgDecoder
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeferredProviderTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        AppSession.synchronize()
        activity = Screen.start()
    }

    @Test
    fun buildsTheAppsServicesAfresh() {
        // Case 6 builds an image loader whose last decoder handles SVG.
        val loader = DeferredProvider(6).invoke() as ImageLoader
        // Robolectric's Android 15 takes ImageDecoder for GIFs; SVG is added on every version.
        assertEquals(2, loader.components.decoderFactories.size)
        assertTrue(loader.components.decoderFactories.last() is SvgDecoder.Factory)
        val client = DeferredProvider(21).invoke() as GoogleSignInClient
        assertTrue(client.options.requestsEmail)
        // The sign-in client asks for the user's email and carries the configured server client
        // id.
        assertEquals("Google server client id", client.options.serverClientId)
        // Case 4 builds a new object on each call rather than returning a shared one.
        assertNotSame(DeferredProvider(4).invoke(), DeferredProvider(4).invoke())
        // An unmatched case returns Unit instead of failing.
        assertEquals(Unit, DeferredProvider(99).invoke())
    }

    @Test
    fun searchFactoryLoadsAPageOfASpacesHashtags() {
        val factory = DeferredProvider(2).invoke() as SearchFragmentModel.Factory
        // With 1 as the second argument the server returns one hashtag for space 10; with 2 it
        // returns none.
        assertEquals(listOf("books"), factory.getHighlightedHashtags(10, 1, 20))
        assertEquals(emptyList<String>(), factory.getHighlightedHashtags(10, 2, 20))
        // A page the server refuses gives none.
        assertEquals(emptyList<String>(), factory.getHighlightedHashtags(10, 0, 20))
    }

    @Test
    fun foregroundCheckAndBackPress() {
        assertEquals(true, DeferredProvider(7).invoke())
        // Each tap must find its text, and the text doubles as the assertion message, so a failure
        // names the missing step.
        listOf("Profile", "Edit profile", "Settings").forEach { assertTrue(it, Screen.tap(activity, it)) }
        val settings = FragmentNavigator.currentFragment
        // Case 22 returns Unit, and the current screen is compared only after idling.
        assertEquals(Unit, DeferredProvider(22).invoke())
        Screen.idle()
        assertFalse(FragmentNavigator.currentFragment === settings)
    }
}
