/*
 * Covers two things. First, on a started main activity, walking from the profile editor into
 * location drilldown and back. Second, reading theme composition locals with no theme around them.
 * readOutsideTheTheme composes a single read of the local in a 10 by 10 ImageComposeScene and
 * returns either the value or the thrown failure as a Result.
 */
package app.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.ImageComposeScene
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.LocalMNSpaces
import com.syrino.android.app.theme.LocalThemeState
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultValueProviderTest {
    private fun <T> readOutsideTheTheme(local: ProvidableCompositionLocal<T>): Result<T> {
        var value: T? = null
        val read: @Composable () -> Unit = { value = local.current }
        @Suppress("UNCHECKED_CAST")
        return runCatching { ImageComposeScene(10, 10, content = read).close(); value as T }
    }

    @Test
    fun locationDrilldownBackReturnsToTheProfileEditor() {
        val activity = Screen.start()
        // Each label is tapped in order on the same activity, ending on the location drilldown
        // screen.
        listOf("Profile", "Edit profile", "Add your location").forEach { Screen.tap(activity, it) }
        assertTrue(FragmentNavigator.currentFragment is LocationDrilldownFragment)
        Screen.tap(activity, "Back")
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is ProfileEditFragment)
    }

    @Test
    fun themeValuesReadOutsideTheThemeFailInDebugBuildsElseGetDefaults() {
        val spaces = readOutsideTheTheme(LocalMNSpaces)
        // Whether reading fails must match Config.isDebug(). A failure must carry the message
        // checked next, while a success gives the default value.
        assertEquals(Config.isDebug(), spaces.isFailure)
        spaces.exceptionOrNull()?.let { assertEquals("No MNSpaces provided! Make sure to wrap your content in a MNTheme.", it.message) }
        // The theme state has no debug check: always the light default.
        assertFalse(readOutsideTheTheme(LocalThemeState).getOrThrow().isDarkMode)
    }
}
