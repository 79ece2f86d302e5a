package actions

import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link in an article's text, on the post screen, runs ActionDispatcher 1; the text's link listener (app/ui/callbacks/ActionDispatcher 24) opens it. */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest {
    @Test
    fun aLinkInAnArticleOpensItsPage() {
        val activity: MainActivity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Book Club")
        Screen.tap(activity, "Reading outdoors")
        assertTrue(Screen.link(activity, "the Hiking space"))
        // A link inside the network opens its page in the app.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(Screen.texts(activity).contains("About Hiking"))
    }

    @Test
    fun aMembersLinkToTheirSpaceOpensTheSpace() {
        LocalServer.signedInMemberId = 2 // Blake, a member of Hiking
        try {
            val activity: MainActivity = Screen.start()
            Screen.tap(activity, "Reading outdoors")
            assertTrue(Screen.link(activity, "the Hiking space"))
            Screen.idle()
            val texts = Screen.texts(activity)
            assertTrue(texts.toString(), "Member list" in texts && "Join" !in texts)
        } finally {
            LocalServer.signedInMemberId = 1
        }
    }
}
