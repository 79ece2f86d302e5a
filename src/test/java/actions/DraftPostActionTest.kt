/*
 * Exercises DraftPostAction on drafts saved to the "mb_prefs" shared preferences. Selector 0
 * stores a draft's text and selector 1 discards it, and in both tests the draft's text ends empty
 * after discarding. The stored key depends on whether the draft is a question, and a draft that
 * edits an existing post leaves the stored draft untouched when discarded.
 */
package actions

import android.content.Context
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DraftPostActionTest {
    private val bookClub = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)
    private val answers = mutableListOf<Any>()
    private val consumer = MNConsumer<Any> { answers.add(it) }

    /**
     * Returns the stored string, or null when the key is absent, which is how a deleted draft
     * shows up.
     */
    private fun stored(key: String) =
        MBApplication.getContext().getSharedPreferences("mb_prefs", Context.MODE_PRIVATE).getString(key, null)

    @Test
    fun keepSavesTheDraftAndDiscardDeletesANewOne() {
        Screen.start()
        // isQuestion is set, so the draft goes under "draft_question" rather than
        // "draft_quick_post".
        val question = DraftQuickPost(bookClub, bookClub).apply { isQuestion = true; text = "Who reads?" }
        DraftPostAction(question, consumer, 0).run()
        assertEquals("Who reads?", stored("draft_question"))
        // Discarding a new draft both removes its key and clears the draft's text.
        DraftPostAction(question, consumer, 1).run()
        assertNull(stored("draft_question"))
        assertEquals("", question.text)
        // One true per run is expected: the save and the discard each report success.
        assertEquals(listOf(true, true), answers)
    }

    @Test
    fun discardingAnEditKeepsTheStoredDraft() {
        Screen.start()
        DraftPostAction(DraftQuickPost(bookClub, bookClub).apply { text = "Saved" }, consumer, 0).run()
        // Passing a PostCard makes this draft an edit of post 5. Discarding it must leave the
        // earlier "Saved" entry in place while still clearing the edit's own text.
        val edit = DraftQuickPost(bookClub, bookClub, PostCard(5, "discussion", "Hello", com.syrino.android.data.models.Person(2, "Blake", "Rivera"), bookClub)).apply { text = "Changed" }
        DraftPostAction(edit, consumer, 1).run()
        assertEquals("Saved", stored("draft_quick_post"))
        assertEquals("", edit.text)
    }
}
