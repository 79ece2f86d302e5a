/*
 * Checks what DeepLinkHandler does with a view intent's data and its "link" extra. A notification
 * link in the extra is preferred, and it is opened and then removed while the data is left alone.
 * A branch-style link and a link marked with the app's own source extra are left in the intent. A
 * network space link is consumed, with its data cleared, and opens that space's screen. Each case
 * calls invoke once and reads the intent, LaunchManager.state and the activities started.
 */
package app.launch

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.contexts.MainActivity
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {
    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    @Test
    fun notificationLinkWinsOverDataAndIsRemovedOnceHandled() {
        val activity: MainActivity = Screen.start()
        // The intent carries two different links, one as its data (a) and one as the "link" extra
        // (b), so the result shows which one was used.
        val intent = view("https://elsewhere.example/a").putExtra("link", "https://elsewhere.example/b")
        DeepLinkHandler(1, intent).invoke()
        assertEquals(LaunchManager.State.READY, LaunchManager.state)
        assertFalse(intent.hasExtra("link"))
        // Only the extra's link (b) is opened, and the data keeps link a.
        assertEquals("https://elsewhere.example/b", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("https://elsewhere.example/a", intent.dataString)
    }

    @Test
    fun branchLinksStayAndOwnLinksDontOpenTheBrowser() {
        val activity: MainActivity = Screen.start()
        val branch = view("https://community.syrino.example/x?LINK_CLICK_ID=7")
        // A link with a LINK_CLICK_ID query is left as the intent's data.
        DeepLinkHandler(1, branch).invoke()
        assertEquals("https://community.syrino.example/x?LINK_CLICK_ID=7", branch.dataString)

        // A link from the app's own source that no screen takes is left in the intent.
        val own = view("https://elsewhere.example/c").also { IntentUtil.addMNSourceExtra(it) }
        DeepLinkHandler(1, own).invoke()
        assertEquals("https://elsewhere.example/c", own.dataString)
        // The own-source link stays in the intent, and no browser activity is started for it.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Signed in, a network link is handled at once: a space's link opens the space.
        val space = view("https://community.syrino.example/spaces/10")
        DeepLinkHandler(1, space).invoke()
        // The space link is consumed, so the intent's data is cleared.
        assertNull(space.data)
        assertTrue(Screen.texts(activity).contains("About Book Club"))
    }
}
