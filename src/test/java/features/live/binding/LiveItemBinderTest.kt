/*
 * Checks the global live item card built from a LiveSpace, both as a feed entry after
 * ResultConsumer(8) receives the space and as a collapsed card built directly. liveSpace() fills
 * every field the card reads and sets 1240 viewers; only the viewer list differs between calls.
 * The tests read what is shown, the activity a tap starts, and the stacked-avatar visibility and
 * margin, which depend on whether any viewers are present.
 */
package features.live.binding

import android.view.View
import app.consumers.ResultConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveItemBinderTest {
    private fun liveSpace(viewers: List<PersonThinData>) = LiveSpace().apply {
        id = 4711
        name = "Morning live Q&A"
        creator = PersonThinData(5, "Ada", "Host")
        this.viewers = viewers
        viewerCount = 1240
    }

    /** A broadcast on air shows as a live card on the feed; a tap opens it. */
    @Test
    fun aBroadcastOnAirShowsOnTheFeedAndATapOpensIt() {
        val activity = Screen.start()
        // The space is passed through the consumer before the feed is shown, so the feed lists it
        // when it loads.
        ResultConsumer(8).accept(liveSpace(emptyList()))
        GlobalFeedFragment.create().show()
        Screen.idle()
        val texts = Screen.texts(activity)
        // 1240 viewers over 1000 is 1.24, which the card shows with one decimal as "1.2K".
        assertTrue(texts.containsAll(listOf("Morning live Q&A", "Ada Host", "1.2K")))

        assertTrue(Screen.tap(activity, "Morning live Q&A"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LiveBroadcastActivity::class.java.name, started.component?.className)
        // The started activity must receive the space's id, 4711, as a long extra; 0 is only the
        // fallback when the extra is missing.
        assertEquals(4711L, started.getLongExtra(LiveBroadcastActivity.EXTRA_LIVE_SPACE_ID, 0))
    }

    /** Collapsed, the card shows the viewers' avatars only when there are any, and the presence margin follows. */
    @Test
    fun theCollapsedCardStacksTheViewersAvatarsWhenThereAreAny() {
        val activity = Screen.start()
        // Builds a collapsed card with no parent view and returns its binding so its views can be
        // checked directly.
        fun collapsedCard(viewers: List<PersonThinData>): ComponentGlobalLiveItemBinding {
            val card = GlobalLiveItemComponent(GlobalLiveItemComponent.Model(liveSpace(viewers), isCollapsed = true))
            card.createView(activity.layoutInflater, null)
            return card.binding
        }
        val withViewers = collapsedCard(listOf(PersonThinData(6, "Bo", "A"), PersonThinData(7, "Cy", "B")))
        assertEquals(View.GONE, withViewers.expandedMainLayout.visibility)
        assertEquals(View.VISIBLE, withViewers.collapsedStackedAvatar.visibility)
        // There is one stacked avatar per viewer, so two viewers give two children.
        assertEquals(2, withViewers.collapsedStackedAvatar.childCount)
        assertEquals("1.2K", withViewers.collapsedLivePresence.textView.text.toString())

        val withoutViewers = collapsedCard(emptyList())
        assertEquals(View.GONE, withoutViewers.collapsedStackedAvatar.visibility)
        val tiny = activity.resources.getDimensionPixelSize(com.syrino.android.R.dimen.space_tiny)
        val regular = activity.resources.getDimensionPixelSize(com.syrino.android.R.dimen.space_regular)
        // With viewers, the presence label keeps a tiny right margin next to the avatars; without
        // them it gets the regular margin.
        assertEquals(tiny, (withViewers.collapsedLivePresence.layoutParams as android.view.ViewGroup.MarginLayoutParams).rightMargin)
        assertEquals(regular, (withoutViewers.collapsedLivePresence.layoutParams as android.view.ViewGroup.MarginLayoutParams).rightMargin)
    }
}
