/*
 * Drives deep-link result handling on a started main activity under Robolectric. One test hands a
 * failing space link to DeepLinkHandler and checks its error dialog. The other feeds
 * DeepLinkResultConsumer a success, a CommandError and a failed result, and records what each
 * callback receives. Dialogs are read and dismissed through Screen, and each dispatch or dismissal
 * is followed by Screen.idle before its assertions.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import app.launch.DeepLinkHandler
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkResultConsumerTest {
    @Test
    fun aSpaceLinkThatFailsShowsItsErrorOnceAndStaysInTheIntent() {
        val activity: MainActivity = Screen.start()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://community.syrino.example/spaces/999"))
        // The handler is invoked directly with the intent. After idling, the error text must be
        // among the activity's texts, and dismissing that one dialog must leave none open.
        DeepLinkHandler(1, intent).invoke()
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Space not found"))
        Screen.dialog()!!.dismiss()
        Screen.idle()
        assertNull(Screen.dialog())
        // The data string is checked last: handling the failure must leave the intent's data as it
        // was.
        assertEquals("https://community.syrino.example/spaces/999", intent.dataString)
    }

    @Test
    fun withErrorsShownTheCallbackHearsOnlyOnceTheirDialogCloses() {
        val activity: MainActivity = Screen.start()
        val heard = mutableListOf<Any?>()
        // Two constructor orders are used: callback then Boolean here, Boolean then callback
        // below. With true, a success result reaches the callback as true at once, with no idle
        // needed.
        val onResult = DeepLinkResultConsumer(MNConsumer<Any?> { heard.add(it) }, true)
        onResult.accept(DeepLinkResult.success())
        assertEquals(listOf<Any?>(true), heard)

        // Shown errors: the deferred endpoint's error becomes an endpoint-error result once its dialog closes.
        val results = mutableListOf<Any?>()
        DeepLinkResultConsumer(true, MNConsumer<Any?> { results.add(it) }).accept(CommandError(404, "Link expired"))
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Link expired"))
        // Nothing is delivered while the error dialog is open. The single result arrives only
        // after dismissal, and it keeps the CommandError's message as originalError.
        assertTrue(results.isEmpty())
        Screen.dialog()!!.dismiss()
        Screen.idle()
        val result = results.single() as DeepLinkResult
        assertEquals("Link expired", result.originalError.message)

        // The failed result then shows again through a mode-0 consumer, whose callback hears false after.
        onResult.accept(result)
        Screen.idle()
        Screen.dialog()!!.dismiss()
        Screen.idle()
        assertEquals(listOf<Any?>(true, false), heard)
        // With errors not shown, the callback hears false at once.
        DeepLinkResultConsumer(MNConsumer<Any?> { heard.add(it) }, false).accept(result)
        // The list grows to three with no idle call, so this false is delivered synchronously.
        assertEquals(listOf<Any?>(true, false, false), heard)
    }
}
