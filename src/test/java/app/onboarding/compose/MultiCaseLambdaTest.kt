/*
 * Checks two cases of the callable MultiCaseLambda. Index 26 stores an app token and fetches the
 * configuration with it. Index 10 opens search for the current space from a bottom tab. The tests
 * call it directly and check the local server's answer or the current fragment.
 */
package app.onboarding.compose

import com.syrino.android.R
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiCaseLambdaTest {
    @Test
    fun appTokenIsStoredThenTheConfigurationFetchedWithIt() {
        // A token the local server doesn't know is refused, and the thrown error carries status
        // 401.
        val refused = assertThrows(LocalServer.Refused::class.java) { MultiCaseLambda(26)(AppTokenData("stale")) }
        assertEquals(401, refused.status)
        // With the server's own token the call returns the configuration as a map, read here by
        // key.
        val configuration = MultiCaseLambda(26)(AppTokenData(LocalServer.appToken)) as Map<*, *>
        assertEquals("8", configuration["minimum_password_length"])
    }

    @Test
    fun searchTabOpensTheCurrentSpacesSearchOnceAndNeedsASpace() {
        Screen.start()
        val tab = BottomNavigationTab("search", R.string.search) { SearchFragment() }
        // With no current space the search tab can't open, and the call throws
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { MultiCaseLambda(10)(tab) }

        // Space 10 is made current, and the finally block clears it again even when an assertion
        // fails.
        Spaces.currentSpace.value = Spaces.get(10)
        try {
            MultiCaseLambda(10)(tab)
            Screen.idle()
            val search = FragmentNavigator.currentFragment as SearchFragment
            // The opened search is bound to the current space's id.
            assertEquals(10L, search.spaceId)
            // A second tap while search shows doesn't stack another one.
            MultiCaseLambda(10)(tab)
            Screen.idle()
            assertSame(search, FragmentNavigator.currentFragment)
        } finally {
            Spaces.currentSpace.value = null
        }
    }
}
