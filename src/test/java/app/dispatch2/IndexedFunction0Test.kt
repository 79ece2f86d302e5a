/*
 * Exercises an indexed function object whose integer selects among unrelated jobs. These are:
 * applying realtime reaction and video events to post cards, returning a component's view binding,
 * and returning a feed instance's post ids. Realtime kinds look up cards by post id or video asset
 * id. The tests show that a repeat with no change and an unknown post cause no redraw or event.
 * Alongside, the file checks that gutter items and phased containers bind their own views, that
 * the automation dialog opens its page, and that quiz fragments fall back when arguments are
 * missing.
 */
package app.dispatch2

import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.automations.dialogs.AutomationOnScreenDialog
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.features.reactions.events.PostReactionsChangedEvent
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.showOnMainScreen
import com.syrino.android.testing.Screen
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndexedFunction0Test {
    /**
     * A single public space shared by every card built here.
     */
    private val space = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)

    @Test
    fun realtimeReactionsRefreshTheLoadedCardOnceAndTellTheApp() {
        Screen.start()
        val card = PostCard(9101, "discussion", "Realtime", Person(2, "Blake", "Rivera"), space)
        var redraws = 0
        card.onReactionsChangedListener = { redraws++ }
        val events = mutableListOf<Any>()
        // The collector runs on the Unconfined dispatcher, so each published event is recorded at
        // once, before the assertions read the list. It is cancelled at the end of the test.
        val job = MBApplication.scope.launch(Dispatchers.Unconfined) { MBApplication.eventBus.subscribe().collect { events.add(it) } }
        val reactions = listOf(EmojiReactionData("👍", mapOf("👍" to 2), 2))

        // Kind 7 applies the reactions to post 9101. It replaces the card's reactions, fires its
        // listener once and publishes one change event for that post.
        IndexedFunction0(UpdatedReactionsData(TargetableType.POST, 9101, reactions), 7).invoke()
        Screen.idle()
        assertEquals(reactions, card.reactions)
        assertEquals(1, redraws)
        assertEquals(9101L, (events.single() as PostReactionsChangedEvent).postId)

        // The same reactions again change nothing; a post not loaded is dropped.
        IndexedFunction0(UpdatedReactionsData(TargetableType.POST, 9101, reactions), 7).invoke()
        IndexedFunction0(UpdatedReactionsData(TargetableType.POST, 9199, reactions), 7).invoke()
        Screen.idle()
        // Neither call redrew the card or published another event.
        assertEquals(1, redraws)
        assertEquals(1, events.size)
        job.cancel()
    }

    @Test
    fun realtimeVideoEventsReachTheirCardsAndTheCreatorHearsOfTheReadyVideo() {
        val activity = Screen.start()
        AppSession.synchronize()
        // This card belongs to the current user, is still processing, and carries the asset id the
        // thumbnail event refers to.
        val mine = PostCard(9102, "discussion", "Mine", Person(User.current().id, "Avery", "Stone"), space).apply {
            postStatus = "processing"
            mainVideoExternalAssetId = "asset-1"
        }
        val theirs = PostCard(9103, "discussion", "Theirs", Person(2, "Blake", "Rivera"), space).apply { postStatus = "processing" }

        // Kind 5 matches cards by asset id. The other card has no asset id, so its thumbnail stays
        // empty.
        IndexedFunction0(VideoThumbnailCapturedData("asset-1", "https://img/1.jpg"), 5).invoke()
        assertEquals("https://img/1.jpg", mine.mainVideoThumbnailUrl)
        assertEquals("", theirs.mainVideoThumbnailUrl)

        // Kind 6 with "complete" publishes the post. Its creator is member 2, not the current
        // user, so no ready notice appears.
        IndexedFunction0(VideoTranscodingFinishedData(9103, 2, "complete"), 6).invoke()
        assertEquals("published", theirs.postStatus)
        assertFalse(Screen.texts(activity).contains("Your video is ready"))

        // A "failed" result leaves the post processing.
        IndexedFunction0(VideoTranscodingFinishedData(9102, User.current().id, "failed"), 6).invoke()
        assertEquals("processing", mine.postStatus)
        IndexedFunction0(VideoTranscodingFinishedData(9102, User.current().id, "complete"), 6).invoke()
        assertEquals("published", mine.postStatus)
        // Only completing the current user's own video shows the ready notice.
        assertTrue(Screen.texts(activity).contains("Your video is ready"))
    }

    @Test
    fun componentsBindTheirOwnViews() {
        val text = showOnMainScreen { activity, parent ->
            TextGutterItem(TextGutterModel().apply { this.text = MNString.fromString("Admin") }).createView(activity.layoutInflater, parent)
        }
        // The text gutter item writes its model text into its own text view.
        assertEquals("Admin", text.requireViewById<TextView>(R.id.gutter_text).text.toString())

        var taps = 0
        val buttonModel = ButtonGutterModel(MNString.fromString("Follow")).apply { onClickHandler = { taps++ } }
        val button = showOnMainScreen { activity, parent -> ButtonGutterItem(buttonModel).createView(activity.layoutInflater, parent) }
        // Clicking the bound button calls the model's handler exactly once.
        button.requireViewById<TextView>(R.id.gutter_button).apply { assertEquals("Follow", this.text.toString()) }.performClick()
        assertEquals(1, taps)

        // The first commit's components bind themselves; the dispatcher binds their views alike.
        val buttonComponent = ButtonComponent(ButtonModel())
        showOnMainScreen { activity, parent -> buttonComponent.createView(activity.layoutInflater, parent) }
        // Kind 18 returns the button component's binding, and its root is the very view the
        // component already created.
        assertSame(buttonComponent.rootView, (IndexedFunction0(buttonComponent, 18).invoke() as ComponentButtonBinding).root)
        val toggle = ToggleGutterItem(ToggleGutterModel())
        showOnMainScreen { activity, parent -> toggle.createView(activity.layoutInflater, parent) }
        // Kind 26 does the same for the toggle gutter item.
        assertSame(toggle.rootView, (IndexedFunction0(toggle, 26).invoke() as TitleGutterToggleBinding).root)

        val phases = PhasedContainerComponent(PhasedContainerModel())
            .addPhase(ButtonComponent(ButtonModel().apply { buttonText = MNString.fromString("First") }))
            .addPhase(ButtonComponent(ButtonModel().apply { buttonText = MNString.fromString("Second") }))
        val container = showOnMainScreen { activity, parent -> phases.createView(activity.layoutInflater, parent) }
        // Only the current phase's content is on screen, and phase 0 shows the first button.
        assertTrue(Screen.describe(container).toString(), Screen.describe(container).any { "First" in it })
        // Switching the model to phase 1 replaces the first button with the second.
        phases.model.setPhase(1)
        assertTrue(Screen.describe(container).any { "Second" in it })
        assertFalse(Screen.describe(container).any { "First" in it })
    }

    @Test
    fun automationDialogOpensItsPage() {
        val activity = Screen.start()
        // The dialog is created with trigger data carrying a page URL, and tapping "Open"
        // navigates to the web screen.
        AutomationOnScreenDialog.create(AutomationDialogTriggeredData("https://example.org/welcome")).show()
        Screen.idle()
        Screen.tap(activity, "Open")
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is WebFragment)
        // Without trigger data the dialog's page is none.
        assertEquals("", AutomationOnScreenDialog().viewModel.triggerData.buttonUrl)
    }

    @Test
    fun lazyArgumentsFallBackWhenMissing() {
        // With no arguments set, each fragment's lazy value falls back to 0, while a created
        // question fragment keeps the position given to it.
        assertEquals(0L, QuizFragment().courseItemCard.postId)
        assertEquals(2, QuizQuestionFragment.create(2, arrayListOf("A", "B")).position)
        assertEquals(0, QuizQuestionFragment().position)
        val instance = FeedInstance("indexed-function-test")
        // Kind 8 hands back the very object registered under the feed's name in Feed.instances,
        // which assertSame checks by identity.
        val postIds = IndexedFunction0(instance, 8).invoke()
        assertSame(Feed.instances["indexed-function-test"], postIds)
    }
}
