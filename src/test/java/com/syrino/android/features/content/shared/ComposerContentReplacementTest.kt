/*
 * Sets up the same direct conversation as the composer bar tests and attaches a PDF through
 * ACTION_ADD_FILE. It then taps GIF, which raises the replace prompt. On the first pass the test
 * cancels, and the draft must still hold the PDF's URL. On the second pass it confirms with
 * "Remove and continue", and both the draft's attachments and the file name on screen must be
 * gone. The draft is cleared in finally, so a failed assertion does not leave the PDF in the
 * draft.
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

/** Attaching another file over the one in the chat's composer asks first whether to replace it. */
@RunWith(RobolectricTestRunner::class)
class ComposerContentReplacementTest {
    @Test
    fun aSecondAttachAsksBeforeReplacingAndCancelKeepsTheFirst() {
        val activity = Screen.start()
        AppSession.synchronize()
        DialogUtil.showMemberMoreOptions(Person(2, "Blake", "Rivera"), 10, MNConsumer { })
        Screen.tap(activity, "Message")
        val composer = (FragmentNavigator.currentFragment as BaseConversationDetailFragment).composer
        try {
            ComposerBarResultConsumer(composer, ComposerBarResultConsumer.ACTION_ADD_FILE)
                .accept(LocalFileInfo(Uri.parse("content://files/9"), "application/pdf", "notes.pdf"))
            // Idling runs posted UI work, so the attachment is in place before GIF is tapped.
            Screen.idle()
            Screen.tap(activity, "GIF")
            // Both prompt strings are matched exactly, so a change to either wording breaks this
            // check.
            assertTrue(Screen.texts(activity).containsAll(listOf("Replace the file?", "Adding a image removes the file.")))
            Screen.tap(activity, "Cancel")
            assertEquals(listOf("content://files/9"), composer.model.draft.attachmentUrls)
            Screen.tap(activity, "GIF")
            Screen.tap(activity, "Remove and continue")
            assertTrue(composer.model.draft.attachmentUrls.isEmpty())
            assertTrue("notes.pdf" !in Screen.texts(activity))
        } finally {
            composer.model.draft.clear()
        }
    }
}
