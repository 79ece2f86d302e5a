/*
 * Exercises a callback wrapper whose integer chooses a step taken before the wrapped callback.
 * Kind 13 must refresh the open drawer so the network-switch badge count is already on screen when
 * the callback runs. Kind 2 closes an open loading dialog first, while kind 0 leaves it up.
 */
package app.deferred

import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackActionTest {
    @Test
    fun drawerRefreshesBeforeTheCallback() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        IndicatorsRepository.switchNetworkIndicatorCount = 3
        try {
            var badgeShownFirst = false
            CallbackAction({ Screen.idle(); badgeShownFirst = Screen.texts(activity).contains("3") }, 13).run()
            assertTrue(badgeShownFirst)
        } finally {
            // The indicator count is shared static state, so it is reset even when the assertion
            // fails.
            IndicatorsRepository.switchNetworkIndicatorCount = 0
        }
    }

    @Test
    fun loadingDialogClosesBeforeTheCallbackOnlyForKindTwo() {
        Screen.start()
        LoadingDialog.showDark()
        var loadingShown = listOf<Boolean>()
        CallbackAction({ loadingShown = loadingShown + (Screen.dialog() != null) }, 0).run()
        CallbackAction({ loadingShown = loadingShown + (Screen.dialog() != null) }, 2).run()
        // The first callback (kind 0) still saw the dialog, and the second (kind 2) saw it closed.
        assertEquals(listOf(true, false), loadingShown)
        assertFalse(Screen.dialog() != null)
    }
}
