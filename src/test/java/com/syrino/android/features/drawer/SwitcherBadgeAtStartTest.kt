/*
 * Seeds three other networks with activity for the signed-in member before the app starts. The
 * drawer badge must then read 3, the size of that list. finally clears the seeded map and the
 * cached badge count so other tests start at zero.
 */
package com.syrino.android.features.drawer

import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwitcherBadgeAtStartTest {
    @Test
    fun theDrawerShowsHowManyOtherNetworksHaveNewActivity() {
        LocalServer.otherNetworksWithActivity[LocalServer.signedInMemberId] = mutableListOf(7L, 8L, 9L)
        try {
            val activity = Screen.start()
            Screen.tap(activity, "Menu")
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("3"))
        } finally {
            LocalServer.otherNetworksWithActivity.clear()
            IndicatorsRepository.switchNetworkIndicatorCount = 0
        }
    }
}
