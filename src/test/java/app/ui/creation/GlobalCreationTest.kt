/*
 * Drives the global creation screen from the feed's create button and through
 * CreationSpaceSelectionHandler directly. Helpers fetch the Book Club tag from NetworkPresenter,
 * tap a Compose icon found by its content description, and read the draft held by the current
 * PostFragment. The handler tests use case 0 to pick a space on a GlobalCreationFragmentModel and
 * case 1 to act on a feature, so a space must be picked first. Intents the activity starts are
 * read back from its Robolectric shadow.
 */
package app.ui.creation

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.testing.Screen
import com.syrino.android.contexts.MainActivity
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlobalCreationTest {
    private fun bookClub(): Tag {
        var tag: Tag? = null
        // The consumer runs once idled; first throws if id 10 is missing, and the !! fails if the
        // consumer never ran.
        NetworkPresenter.getMemberSpaceTags(null, MNConsumer { tags -> tag = tags.first { it.id == 10L } })
        Screen.idle()
        return tag!!
    }

    private fun tapIcon(activity: MainActivity) {
        // Each level holds the children of the previous one; ifEmpty(null) ends the sequence at
        // the first childless level, and flatten yields every view.
        val views = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { (it as? ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt) } ?: emptyList() }.ifEmpty { null }
        }.flatten()
        // Only Compose views carry semantics; the first node with this description and a click
        // action is clicked by running that action directly.
        views.filterIsInstance<ComposeView>().flatMap { it.semanticsNodes() }.first {
            it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Pick a space") &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }.config[SemanticsActions.OnClick].action!!()
        Screen.idle()
    }

    /**
     * The cast fails unless a PostFragment is current.
     */
    private fun draft() = (FragmentNavigator.currentFragment as PostFragment).draft

    @Test
    fun buttonOpensCreationWherePollsAndQuestionsAreWrittenInThePickedSpace() {
        val activity = Screen.start()
        // The feed's create button.
        assertTrue(Screen.tap(activity, "id:title_primary_right_icon"))
        // The creation screen opens with Book Club already as its space.
        assertTrue(Screen.texts(activity).toString(), "Posting in: Book Club" in Screen.texts(activity))
        tapIcon(activity)
        Screen.tap(activity, "Book Club")
        Screen.tap(activity, "Multiple choice poll")
        val poll = draft() as DraftPoll
        // Poll type and owning space are compared as one pair so a failure shows both values.
        assertEquals("list" to 10L, poll.pollType to poll.owningSpaceTagWithFallback.id)
        // Back returns to the creation screen before Question is chosen.
        FragmentNavigator.handleBackPressed()
        Screen.idle()
        Screen.tap(activity, "Question")
        assertTrue((draft() as DraftQuickPost).isQuestion)
    }

    @Test
    fun articlesOpenTheWebPageChatTheSpaceAndLiveTheBroadcastOnceItShows() {
        val activity = Screen.start()
        val model = GlobalCreationFragmentModel()
        // Nothing opens before a space is picked.
        CreationSpaceSelectionHandler(model, 1)(SelectableFeature.ARTICLE)
        // Without a picked space, choosing a feature starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        CreationSpaceSelectionHandler(model, 0)(bookClub())
        CreationSpaceSelectionHandler(model, 1)(SelectableFeature.ARTICLE)
        // Once space 10 is picked, an article starts a web intent whose data ends in that space's
        // new-article path.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("/spaces/10/articles/new"))
        CreationSpaceSelectionHandler(model, 1)(SelectableFeature.CHAT)
        Screen.idle()
        assertTrue("Who has finished chapter 3?" in Screen.texts(activity))
        CreationSpaceSelectionHandler(model, 1)(SelectableFeature.LIVE)
        Screen.idle()
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(LiveBroadcastActivity::class.java.name, live.component?.className)
        // The broadcast activity must receive space 10; 0 is the default returned when the extra
        // is missing.
        assertEquals(10L, live.getLongExtra(LiveBroadcastActivity.EXTRA_SPACE_ID, 0))
    }

    @Test
    fun titleIconListsTheSpacesThenGoesBack() {
        val activity = Screen.start()
        Screen.tap(activity, "id:title_primary_right_icon")
        // The first tap lists the spaces; the second leaves the creation screen.
        tapIcon(activity)
        assertTrue("Book Club" in Screen.texts(activity))
        tapIcon(activity)
        assertFalse(FragmentNavigator.currentFragment is GlobalCreationFragment)
    }
}
