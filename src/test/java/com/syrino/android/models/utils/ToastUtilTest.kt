/*
 * Checks ToastUtil's overlays on MainActivity. Before each test, a fresh activity is set up and
 * its content frame kept; any child after the first counts as a toast. The tests cover the styled
 * toast's text, colour, top placement and timed removal. They also cover blank input showing
 * nothing, the tap and link action, a chat toast replacing the one before it and opening its
 * conversation, and the case where the main screen is gone.
 */
package com.syrino.android.models.utils

import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToastUtilTest {
    private lateinit var content: FrameLayout

    @Before
    fun startApp() {
        // setup() takes the activity through create, start and resume, so ToastUtil has a live
        // screen to add to.
        content = Robolectric.buildActivity(MainActivity::class.java).setup().get().requireViewById(android.R.id.content)
    }

    /**
     * Index 0 is the activity's own layout; an empty list means no toast is up.
     */
    private fun overlays(): List<View> = (1 until content.childCount).map { content.getChildAt(it) }

    private fun text(view: View, id: Int): String = view.requireViewById<TextView>(id).text.toString()

    @Test
    fun styledToastShowsOverTheMainScreenThenGoes() {
        ToastUtil.showError("Could not post")

        val toast = overlays().single()
        assertEquals("Could not post", text(toast, R.id.toastText))
        assertEquals(Color.WHITE, toast.requireViewById<TextView>(R.id.toastText).currentTextColor)
        // The styled toast sits at the top, stretched across the width.
        assertEquals(Gravity.TOP or Gravity.FILL_HORIZONTAL, (toast.layoutParams as FrameLayout.LayoutParams).gravity)

        // Four seconds of looper time pass the toast's stay, after which it is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(overlays().isEmpty())
    }

    @Test
    fun blankTextShowsNothing() {
        ToastUtil.showSuccess("   ")
        // Whitespace-only text and an error built from a status alone both leave the frame without
        // an overlay.
        ToastUtil.showError(CommandError(500))
        assertTrue(overlays().isEmpty())
    }

    @Test
    fun tappingAToastOrItsLinkRunsItsAction() {
        var taps = 0
        // The text is HTML, so its anchor becomes a clickable span inside the toast's TextView.
        ToastUtil.showStyle("Saved. <a href=\"https://example.com\">Undo</a>", ToastStyle.SUCCESS, MNAction { taps++ })
        val textView = overlays().single().requireViewById<TextView>(R.id.toastText)

        textView.performClick()
        // Without a link handler, tapping a link runs the same action.
        (textView.text as Spanned).getSpans(0, textView.text.length, ClickableSpan::class.java).single().onClick(textView)
        // One tap on the toast and one on the link give 2, so both paths run the same action.
        assertEquals(2, taps)
    }

    /**
     * Builds a conversation with the given id, title and last message for the chat toast to show.
     */
    private fun conversation(id: Long, title: String, message: Conversation.ChatMessage) =
        Conversation(id, false, 1).apply { this.title = title; lastMessage = message }

    @Test
    fun chatToastOpensItsConversationAndReplacesTheLastOne() {
        val first = conversation(1, "Garden club", Conversation.ChatMessage(10, "Who brings seeds?"))
        val second = conversation(2, "Runners", Conversation.ChatMessage(20, "Tomorrow at 7"))
        ToastUtil.showChatToast(first)
        ToastUtil.showChatToast(second)
        // A blank message keeps the toast already up.
        ToastUtil.showChatToast(conversation(3, "Quiet", Conversation.ChatMessage(30, " ")))

        // Only the second chat toast remains: it replaced the first, and the blank one left it in
        // place.
        val toast = overlays().single()
        assertEquals("Tomorrow at 7", text(toast, R.id.chatToastMessage))
        // Chat toasts sit at the bottom and fill the width, unlike the styled toast at the top.
        assertEquals(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, (toast.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, toast.layoutParams.width)

        toast.performClick()
        // The navigation posted by the tap runs only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle()
        // Id 2 shows the tap opens the conversation of the toast on screen, not the first one
        // shown.
        assertEquals(2L, (FragmentNavigator.currentFragment as BaseConversationDetailFragment).conversation.id)
    }

    @Test
    fun noToastWithoutTheMainScreen() {
        // A second MainActivity is set up and destroyed; ToastUtil then finds no main screen to
        // add to.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        ToastUtil.showNeutral("Hello")
        // getChildAt returns null past the last child, so null at index 1 means the first activity
        // got no overlay.
        assertNull(content.getChildAt(1))
    }
}
