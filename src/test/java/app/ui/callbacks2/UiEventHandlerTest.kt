/*
 * Renders Compose content from the reactions bar preview lambda and from UiEventHandler into the
 * activity and reads back the visible texts. show() replaces the activity's content with a
 * ComposeView, idles so composition runs, and returns Screen.texts. The notification test fills
 * NotificationManager.items and clears them in finally, so the shared list is empty again even
 * when an assertion fails.
 */
package app.ui.callbacks2

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.platform.ComposeView
import app.reactions.lambdas.RecentReactionsBarLambda1
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiEventHandlerTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): List<String> {
        val view = ComposeView(activity).apply { setContent(content) }
        activity.setContentView(view)
        Screen.idle()
        return Screen.texts(activity)
    }

    @Test
    fun theReactionsBarPreviewShowsTheQuickReactionsAndTakesATap() {
        val texts = show { RecentReactionsBarLambda1() }
        assertTrue(texts.containsAll(listOf("❤️", "👍", "💡", "👏", "😂")))
        assertTrue(Screen.tap(activity, "👍"))
    }

    @Test
    fun theNotificationListShowsItsPlaceholderOnlyWhileEmptyAndKeysRowsById() {
        // UiEventHandler(16) is applied to the LazyColumn scope to emit its items; with no
        // notifications only the placeholder shows.
        assertTrue(show { LazyColumn { UiEventHandler(16)(this) } }.contains("No notifications yet"))
        NotificationManager.items.addAll(listOf(NotificationData(7, "Blake liked your post"), NotificationData(8, "Casey replied")))
        try {
            val texts = show { LazyColumn { UiEventHandler(16)(this) } }
            assertTrue(texts.containsAll(listOf("Blake liked your post", "Casey replied")))
            assertFalse(texts.contains("No notifications yet"))
            // UiEventHandler(17) maps a notification to its id, so the second item yields 8.
            assertEquals(8L, UiEventHandler(17)(NotificationManager.items[1]))
        } finally {
            NotificationManager.items.clear()
        }
    }
}
