/*
 * Checks that clicks routed through ClickActionListener or a component's own click handling reach
 * the right model callbacks, and that guards stop them while a view is not ready. Components are
 * created inside a vertical LinearLayout shown on the main screen and then clicked directly. Where
 * ClickActionListener is built by hand, it gets a target and a kind number, and the number picks
 * the behaviour, such as taking back an event answer or changing the player's track choice. Tests
 * that change LocalServer or the current user's data undo the change in finally blocks.
 */
package ui.click

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.g_2
import androidx.media3.ui.m_2
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.toggle.ToggleableButtonComponent
import com.syrino.android.app.component.button.toggle.ToggleableButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionModel
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.components.HashtagListItemModel
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.showOnMainScreen
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentItemModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickActionListenerTest {
    /**
     * Each component's view is inflated into one vertical LinearLayout, so all of them are
     * attached and laid out before any click is made.
     */
    private fun show(vararg components: BaseComponent<*, *>) = showOnMainScreen { activity, _ ->
        LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            components.forEach { addView(it.createView(LayoutInflater.from(activity), this)) }
        }
    }

    @Test
    fun aDoubleTapOnAProgressButtonStartsItsWorkOnceUntilReleased() {
        val releases = mutableListOf<MNAction>()
        val button = ProgressButtonComponent(ProgressButtonModel().apply {
            text = MNString.fromString("Send")
            // The handler receives a release action instead of finishing at once, so the test can
            // keep the button busy and end the work when it chooses.
            onProgressClickHandler = { releases.add(it) }
        })
        show(button)
        // Two clicks in a row must call the handler only once, because the first click marks the
        // model busy and shows the spinner.
        button.binding.progressButton.performClick()
        button.binding.progressButton.performClick()
        assertEquals(1, releases.size)
        assertTrue(button.model.isBusy)
        assertEquals(View.VISIBLE, button.binding.progressButtonSpinner.visibility)

        releases[0].run()
        assertFalse(button.model.isBusy)
        // The lock outlasts the release by a second.
        button.binding.progressButton.performClick()
        assertEquals(1, releases.size)
        // idleFor moves the main looper's clock forward by one second, which lifts the lock, so
        // the next click reaches the handler a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.binding.progressButton.performClick()
        assertEquals(2, releases.size)
    }

    @Test
    fun tapsOnRowsReachTheirModelsUnlessTheyAreNotReady() {
        val heard = mutableListOf<Any>()
        val gif = GifPickerItemComponent(GifPickerItemModel().apply { onClickHandler = { heard.add("gif") } })
        val card = ActionCardComponent(ActionCardModel(MNString.fromString("Join the space")).apply { onClickHandler = { heard.add("card") } })
        // The hashtag handler gets the tag with a leading "#", so "books" arrives as "#books".
        val hashtag = HashtagListItemComponent(HashtagListItemModel(MNString.fromString("books")).apply { onHashtagListItemClickedHandler = MNConsumer { heard.add(it) } })
        // The member built with 2 is reported to the profile handler as 2L.
        val author = ChatAttributionComponent(ChatAttributionModel(MNString.fromString("Blake")).setMember(PersonThinData(2, "Blake", "Rivera")).apply {
            onUserProfileClickHandler = MNConsumer { heard.add(it) }
        })
        val toggle = ToggleableButtonComponent(ToggleableButtonModel().apply {
            onText = MNString.fromString("Following")
            offText = MNString.fromString("Follow")
            // The toggle handler receives the new on state, which is true after one click, and the
            // button text switches to onText.
            onToggled = { heard.add(it) }
        })
        // Dismissing the unimplemented row calls its handler and also hides the row, as the GONE
        // check below shows.
        val unimplemented = UnimplementedComponent(UnimplementedModel().apply { onDismissClick = { heard.add("dismissed") } })
        val lesson = TableOfContentItemComponent(TableOfContentItemModel().apply { onExpandItemClickListener = { heard.add("expand") } })
        show(gif, card, hashtag, author, toggle, unimplemented, lesson)

        // Neither click reaches a handler, because the GIF isn't loaded yet and the card is marked
        // disabled, so heard stays empty.
        gif.rootView.performClick()
        card.model.markDisabled()
        card.rootView.performClick()
        assertEquals(emptyList<Any>(), heard)

        gif.model.isGifLoaded = true
        gif.rootView.performClick()
        card.model.markEnabled()
        card.rootView.performClick()
        hashtag.rootView.performClick()
        author.rootView.performClick()
        toggle.rootView.performClick()
        unimplemented.rootView.performClick()
        lesson.rootView.performClick()
        // heard follows the order of the clicks, so each click produced exactly one callback.
        assertEquals(listOf("gif", "card", "#books", 2L, true, "dismissed", "expand"), heard)
        assertEquals("Following", (toggle.rootView as android.widget.TextView).text.toString())
        assertEquals(View.GONE, unimplemented.rootView.visibility)
    }

    @Test
    fun aChatLinkAndADiscoverysSeeAllOpenTheirLinks() {
        // Clicking the link starts an activity whose data is the message URL, and Robolectric's
        // shadow records it as the next started activity.
        val link = ChatLinkComponent(ChatLinkComponent.Model(ChatLinkComponent.Message("https://example.com/read")))
        show(link)
        link.rootView.performClick()
        val activity = MBApplication.getMainActivity()
        assertEquals("https://example.com/read", shadowOf(activity).nextStartedActivity.data.toString())

        // The adapter's child 1 is the See all entry, and clicking it opens the discovery's own
        // URL.
        val list = RecyclerView(activity).apply { adapter = DiscoveryMembersAdapter(BaseDiscovery("https://example.com/members"), listOf(PersonThinData(2, "Blake", "Rivera"))) }
        assertEquals("See all", (list.getChildAt(1) as TextView).text.toString())
        list.getChildAt(1).performClick()
        assertEquals("https://example.com/members", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun takingBackAnAnswerStoresItAndRedrawsTheCardOrShowsTheRefusal() {
        Screen.start()
        AppSession.synchronize()
        val event = Event(21, "Spring hike").apply { setRsvpResponse(RsvpResponse.YES) }
        try {
            // Kind 4 takes back the event's answer. YES becomes NO, the server stores "no" for
            // event 21 under key 1, and no error dialog appears.
            ClickActionListener(EventInfoComposite(event), 4).onClick(View(MBApplication.context))
            Screen.idle()
            assertEquals(RsvpResponse.NO, event.getRsvpResponse())
            assertEquals("no", LocalServer.memberRsvps[21]?.get(1))
            assertNull(Screen.dialog())

            // Event 999 is unknown to the local server, so the change is refused and a dialog
            // shows the error.
            ClickActionListener(EventInfoComposite(Event(999, "Gone")), 4).onClick(View(MBApplication.context))
            Screen.idle()
            assertNotNull(Screen.dialog())
        } finally {
            // Clears the stored answer on the server and both RSVP maps of the current user, so
            // later tests start without it.
            LocalServer.memberRsvps.remove(21)
            User.current().data.rsvpsMap.clear()
            User.current().data.rsvpsInstanceMap.clear()
        }
    }

    /**
     * A Player that reports only the command for setting track selection parameters as available,
     * and only when allowsTrackChanges is true. Its starting parameters have audio and text
     * overridden and audio disabled.
     */
    private class FakePlayer(val allowsTrackChanges: Boolean) : Player {
        override fun isCommandAvailable(command: Int) = allowsTrackChanges && command == Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS
        override var trackSelectionParameters = TrackSelectionParameters(setOf(C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT), setOf(C.TRACK_TYPE_AUDIO), 0)
    }

    @Test
    fun autoAudioAndNoSubtitlesResetTheTrackChoiceOnlyWhenThePlayerAllowsIt() {
        val player = FakePlayer(true)
        val controls = showOnMainScreen { activity, _ -> PlayerControlView(activity, player).apply { z = View(activity) } } as PlayerControlView
        // Kind 25 is clicked first, and k must report showing until kind 26 runs.
        ClickActionListener(controls, 25).onClick(controls)
        assertTrue(controls.k.isShowing)
        // Kind 26 removes the audio override and the audio disable while the text override stays,
        // and the entry at index 1 of f.b becomes "Auto".
        ClickActionListener(g_2(controls), 26).onClick(controls)
        assertEquals(setOf(C.TRACK_TYPE_TEXT), player.trackSelectionParameters.overriddenTrackTypes)
        assertEquals(emptySet<Int>(), player.trackSelectionParameters.disabledTrackTypes)
        assertEquals("Auto", controls.f.b[1])
        assertFalse(controls.k.isShowing)
        // Kind 28 removes all overrides and ignores every text selection flag except
        // SELECTION_FLAG_FORCED.
        ClickActionListener(m_2(controls), 28).onClick(controls)
        assertEquals(emptySet<Int>(), player.trackSelectionParameters.overriddenTrackTypes)
        assertEquals(C.SELECTION_FLAG_FORCED.inv(), player.trackSelectionParameters.ignoredTextSelectionFlags)

        // When track changes aren't allowed, kind 26 leaves the parameters as they were and
        // doesn't write "Auto".
        val locked = FakePlayer(false)
        val lockedControls = showOnMainScreen { activity, _ -> PlayerControlView(activity, locked) } as PlayerControlView
        ClickActionListener(g_2(lockedControls), 26).onClick(lockedControls)
        assertEquals(setOf(C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT), locked.trackSelectionParameters.overriddenTrackTypes)
        assertEquals("", lockedControls.f.b[1])
    }
}
