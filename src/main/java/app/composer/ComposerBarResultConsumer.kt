/*
 * Receives results for a ComposerBarComponent and handles each one by the integer code fixed at
 * construction: input changes, attachment picks, hashtag and mention suggestions, and upload
 * failure or progress. ComposerBarClickAction creates instances for the attach results, passing
 * its own component so each result reaches the bar that started the pick. acceptThrows casts data
 * to the type its branch expects, so the producer must send that type. A mismatch throws
 * ClassCastException to the caller.
 */
package app.composer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Handles the result listeners set in ComposerBarComponent in a single class, selected by [action].
 */
class ComposerBarResultConsumer constructor(
    component: ComposerBarComponent,
    action: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * Target of every branch; shared with the click action that created this consumer.
     */
    val component: ComposerBarComponent
    /**
     * Fixed branch selector. Any code without its own branch, including
     * ACTION_ASSET_UPLOAD_PROGRESS, runs the progress branch.
     */
    val action: Int

    init {
        this.component = component
        this.action = action
    }

    /**
     * data is nullable in the signature, but only the image branch handles a null value. The other
     * branches cast data to a non-null type, so null makes them throw.
     */
    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        when (this.action) {
            ACTION_INPUT -> {
                component.onInputChanged()

                // Saving the draft and refreshing are skipped while the component itself sets
                // text, so text changes made in code do not save a draft.
                if (!component.isSettingText) {
                    component.saveDraft()
                    component.refreshViews()
                }
            }
            ACTION_ADD_IMAGE -> {
                // The image result comes wrapped in MNOptional, and a null value means nothing was
                // picked. The other attach branches receive the info directly and check isEmpty
                // instead.
                val fileInfo = (data as MNOptional<*>).value as LocalFileInfo?

                if (fileInfo != null) {
                    component.addAttachment(fileInfo)
                }
            }
            ACTION_ADD_FILE -> {
                val localFileInfo = data as LocalFileInfo

                if (!localFileInfo.isEmpty()) {
                    component.addAttachment(localFileInfo)
                }
            }
            ACTION_ADD_VIDEO -> {
                val localFileInfo = data as LocalFileInfo

                if (!localFileInfo.isEmpty()) {
                    component.addAttachment(localFileInfo)
                }
            }
            ACTION_ADD_GIF -> {
                val externalFileInfo = data as ExternalFileInfo

                if (!externalFileInfo.isEmpty()) {
                    component.addAttachment(externalFileInfo)
                }
            }
            ACTION_ADD_MORE_ATTACHMENTS -> {
                val localFileInfo = data as LocalFileInfo

                if (!localFileInfo.isEmpty()) {
                    component.addAttachment(localFileInfo)
                }
            }
            ACTION_SUGGESTION_HASHTAGS -> {
                // Shows the hashtag list only when the list is non-empty and hashtags are enabled.
                // For example, three suggestions with hashtags disabled give false.
                val hasHashtagSuggestions = (data as List<*>).isNotEmpty()
                component.showHashtagSuggestions(hasHashtagSuggestions && component.hashtagsEnabled)
            }
            ACTION_INSERT_SUGGESTION -> {
                val hashtagData = data as HashtagData
                // Adds the leading # to the suggestion, so text "news" is inserted as "#news".
                val hashtagText = "#${hashtagData.text}"

                SuggestionsUtil.addHashtag(hashtagText, component.requireBinding().inputEdit)
                // Hides the list after the insert, then notifies the component with the chosen
                // hashtag.
                component.showHashtagSuggestions(false)
                component.onHashtagInserted(hashtagData)
            }
            ACTION_UPLOAD_ASSET_FAILURE -> {
                val error = data as CommandError

                // Logs the error, shows it in a dialog, then clears the uploading state so the bar
                // leaves upload mode.
                Timber.e("Failed to upload Asset Attachment: ${error.message}")
                DialogUtil.showBoostContextualError(error)

                component.setUploading(false)
            }
            ACTION_SUGGESTION_MENTIONS -> {
                val hasMentionSuggestions = (data as List<*>).isNotEmpty()
                component.showMentionSuggestions(hasMentionSuggestions)
            }
            ACTION_INSERT_MENTION -> {
                val mentionData = data as MemberMention
                val inputEdit = component.requireBinding().inputEdit

                // Inserts the mention, then adds a space after it before hiding the list.
                inputEdit.insertMention(mentionData)
                inputEdit.appendSpace()

                component.showMentionSuggestions(false)
            }
            // ACTION_ASSET_UPLOAD_PROGRESS and any other value
            else -> {
                // Expects an Int percentage. The same value goes to the attachment model and the
                // draft so both record the same progress.
                val percent = data as Int

                component.attachmentComponent.model.setUploadProgress(percent)
                component.model.draft.setUploadAssetProgressPercentage(percent)
            }
        }
    }

    /**
     * Codes run from 0 to 11 and each value is used once.
     */
    companion object {

        const val ACTION_INPUT = 0

        const val ACTION_ADD_IMAGE = 1

        const val ACTION_ADD_FILE = 7

        const val ACTION_ADD_VIDEO = 5

        const val ACTION_ADD_MORE_ATTACHMENTS = 3

        const val ACTION_SUGGESTION_HASHTAGS = 9

        const val ACTION_INSERT_SUGGESTION = 10

        const val ACTION_ADD_GIF = 4

        const val ACTION_ASSET_UPLOAD_PROGRESS = 11

        const val ACTION_UPLOAD_ASSET_FAILURE = 6

        const val ACTION_SUGGESTION_MENTIONS = 2

        const val ACTION_INSERT_MENTION = 8
    }
}
