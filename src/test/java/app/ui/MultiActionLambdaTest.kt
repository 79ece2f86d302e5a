/*
 * Checks three cases of the callable MultiActionLambda: starting a broadcast, styling a badge and
 * passing on an offset. Each case is chosen by the constructor index and called with one argument.
 */
package app.ui

import app.ui.lambdas.MultiActionLambda
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.testing.Screen
import com.syrino.android.ui.views.BadgeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultiActionLambdaTest {
    @Test
    fun goLiveOpensTheBroadcastScreenForTheCurrentNetwork() {
        val activity = Screen.start()
        // Index 26 takes no input. It starts the broadcast activity, and the shadow's next started
        // intent is read to see it.
        MultiActionLambda(26)(null)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LiveBroadcastActivity::class.java.name, started.component!!.className)
        // The intent carries the current network's id and marks the user as the caster; the
        // defaults -1 and false make a missing extra fail.
        assertEquals(Network.current().id, started.getLongExtra(LiveBroadcastActivity.EXTRA_SPACE_ID, -1))
        assertTrue(started.getBooleanExtra(LiveBroadcastActivity.EXTRA_IS_CASTER, false))
    }

    @Test
    fun liveBadgeAndNegatedOffsets() {
        val badge = BadgeView(Screen.start())
        // Index 4 turns the given view into a tiny, light "LIVE" badge.
        MultiActionLambda(4)(badge)
        assertEquals("LIVE", badge.text.toString())
        assertEquals(BadgeSize.TINY, badge.badgeModel!!.size)
        assertEquals(ContrastStyle.LIGHT, badge.badgeModel!!.contrastStyle)
        // Index 0 negates its input, so 40 becomes -40, while index 10 returns 40 unchanged.
        assertEquals(-40, MultiActionLambda(0)(40))
        assertEquals(40, MultiActionLambda(10)(40))
    }
}
