/*
 * Checks that a plan-selection footer without a Next button takes the user back. A bare fragment
 * is shown through FragmentNavigator, and its footer comes from
 * InternalPlanSelectionFragmentModel. The footer's back must restore the fragment that was current
 * before.
 */
package com.syrino.android.features.onboarding

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.testing.Screen
import com.syrino.android.ui.fragments.MBFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanSelectionTest {
    /**
     * An empty fragment that also implements SubscriptionHandler, enough to build the model from.
     */
    class PlanScreen : MBFragment(), com.syrino.android.presenters.utils.SubscriptionHandler

    @Test
    fun backOnlyFooterLeavesTheScreen() {
        Screen.start()
        val before = FragmentNavigator.currentFragment
        val screen = PlanScreen()
        FragmentNavigator.showFragment(screen)
        Screen.idle()
        val footer = InternalPlanSelectionFragmentModel(screen).footerModel
        assertFalse(footer.isNextButtonVisible)
        footer.onBackClick()
        Screen.idle()
        // assertSame checks identity, so this must be the very fragment current before, not a new
        // one.
        assertSame(before, FragmentNavigator.currentFragment)
    }
}
