/*
 * Opens a direct conversation from a member's options dialog. It then pushes results into the
 * current conversation fragment's composer through ComposerBarResultConsumer, the way a picker,
 * suggestion list or uploader would, and checks both the screen texts and the composer model's
 * draft. start must run before every test, because composer() casts whatever fragment
 * FragmentNavigator currently holds. clearDraft empties the draft afterwards so attachments and
 * text do not carry into the next test.
 */
package com.syrino.android.features.content.shared

import android.net.Uri
import android.widget.EditText
import android.widget.ProgressBar
import app.composer.ComposerBarResultConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.testing.Screen
import com.syrino.android.ui.utils.DialogUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat's composer bar: attaching and removing files, typing with suggestions, upload progress and failure. */
@RunWith(RobolectricTestRunner::class)
class ComposerBarTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
        // This opens the options dialog for member 2 with a no-op callback. The Message tap that
        // follows is what navigates to the conversation whose composer the tests use.
        DialogUtil.showMemberMoreOptions(Person(2, "Blake", "Rivera"), 10, MNConsumer { })
        Screen.tap(activity, "Message")
    }

    @After
    fun clearDraft() = composer().model.draft.clear()

    /**
     * This throws a ClassCastException if the current fragment is not a conversation detail
     * fragment, for instance if the Message tap did not navigate.
     */
    private fun composer() = (FragmentNavigator.currentFragment as BaseConversationDetailFragment).composer

    private fun input() = composer().rootView.requireViewById<EditText>(R.id.input_edit)

    /**
     * It delivers a payload the same way for every action code, so each test names only the action
     * and its data. Screen.idle then runs posted UI work before any assertion reads the screen.
     */
    private fun result(action: Int, data: Any?) {
        ComposerBarResultConsumer(composer(), action).accept(data)
        Screen.idle()
    }

    @Test
    fun theFilePickedAfterAttachShowsOverTheInputUntilRemoved() {
        Screen.tap(activity, "Image")
        assertTrue(Screen.texts(activity).containsAll(listOf("Take a photo", "Choose a photo")))
        // The chooser is dismissed without a pick, so the PDF below arrives only through the
        // direct result.
        Screen.dialog()!!.dismiss()
        Screen.idle()
        result(ComposerBarResultConsumer.ACTION_ADD_FILE, LocalFileInfo(Uri.parse("content://files/7"), "application/pdf", "notes.pdf"))
        assertTrue(Screen.texts(activity).containsAll(listOf("notes.pdf", "Remove attachment")))
        assertEquals(listOf("content://files/7"), composer().model.draft.attachmentUrls)
        Screen.tap(activity, "Remove attachment")
        assertFalse(Screen.texts(activity).contains("notes.pdf"))
        assertTrue(composer().model.draft.attachmentUrls.isEmpty())
    }

    @Test
    fun aCancelledPickAttachesNothing() {
        // An empty Uri with no type or name must leave the draft without any attachment.
        result(ComposerBarResultConsumer.ACTION_ADD_MORE_ATTACHMENTS, LocalFileInfo(Uri.EMPTY, null, null))
        assertTrue(composer().model.draft.attachmentUrls.isEmpty())
    }

    @Test
    fun typingSavesTheDraftAndPickedSuggestionsReplaceWhatIsTyped() {
        input().setText("Join #ne")
        // The caret goes to the end of the text. Picking news then turns "Join #ne" into "Join
        // #news " with a trailing space. After "with @Ca" is appended, the mention result replaces
        // "@Ca" with the full name and a space, which gives the expected content.
        input().setSelection(input().text.length)
        assertEquals("Join #ne", composer().model.draft.content)
        result(ComposerBarResultConsumer.ACTION_SUGGESTION_HASHTAGS, listOf(HashtagData("news")))
        assertTrue(composer().rootView.requireViewById<android.view.View>(R.id.hashtag_suggestions).isShown)
        result(ComposerBarResultConsumer.ACTION_INSERT_SUGGESTION, HashtagData("news"))
        assertFalse(composer().rootView.requireViewById<android.view.View>(R.id.hashtag_suggestions).isShown)
        input().append("with @Ca")
        result(ComposerBarResultConsumer.ACTION_INSERT_MENTION, MemberMention(3, "Casey"))
        assertEquals("Join #news with @Casey ", composer().model.draft.content)
    }

    @Test
    fun uploadProgressShowsAndAFailedUploadShowsItsErrorAndStopsUploading() {
        result(ComposerBarResultConsumer.ACTION_ADD_FILE, LocalFileInfo(Uri.parse("content://files/8"), "image/png", "photo.png"))
        // Uploading is switched on first, so the progress result reaches a composer in its
        // uploading state. Both the progress bar and the draft must then read 40.
        composer().setUploading(true)
        result(ComposerBarResultConsumer.ACTION_ASSET_UPLOAD_PROGRESS, 40)
        assertEquals(40, composer().rootView.requireViewById<ProgressBar>(R.id.upload_progress).progress)
        assertEquals(40, composer().model.draft.uploadAssetProgressPercentage)
        // A 422 failure must show the generic title together with the server's message, and it
        // must leave the model no longer busy.
        result(ComposerBarResultConsumer.ACTION_UPLOAD_ASSET_FAILURE, CommandError(422, "File too large"))
        assertTrue(Screen.texts(activity).containsAll(listOf("Something went wrong", "File too large")))
        assertFalse(composer().model.isBusy)
    }
}
