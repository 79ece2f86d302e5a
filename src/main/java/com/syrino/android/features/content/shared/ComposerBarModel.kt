package com.syrino.android.features.content.shared

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil

/** A bar to write and send a message: its draft (kept in DraftRepository), hint and callbacks. */
class ComposerBarModel : BaseComponentModel<ComposerBarModel>() {
    var spaceId: Long = -1
    val analyticsContext = AnalyticsContext()
    var hashtagEntityType: HashtagEntityType = HashtagEntityType.CHAT
    var hashtagField: HashtagField = HashtagField.TEXT
    var supportFileAttachments: Boolean = true
    var supportVideoAttachments: Boolean = true
    var contrastStyle: ContrastStyle = ContrastStyle.DEFAULT
    @StringRes var commitButtonTextRes: Int = R.string.label_send
    var hintText: MNString = MNString.EMPTY
    /** The key of the draft this bar writes. */
    var draftRepositoryKey: String = ""

    var onAttachImageClickListener: ((ComposerBarModel, Int) -> Unit)? = null
    var onAttachFileClickListener: ((ComposerBarModel) -> Unit)? = null
    var onAttachGifClickListener: ((ComposerBarModel, String) -> Unit)? = null
    var onCommitClickListener: ((ComposerBarModel) -> Unit)? = null
    /** Hears whether the member is typing. */
    var onTypingListener: ((Boolean) -> Unit)? = null

    val draft: DraftChat
        get() = DraftRepository[draftRepositoryKey] as? DraftChat ?: DraftChat().also { DraftRepository[draftRepositoryKey] = it }

    /** Attaches the file to the draft. */
    fun addAttachment(fileInfo: ExternalFileInfo) {
        draft.attachmentUrls.add(fileInfo.url)
        markDirty()
    }

    /** Opens the image chooser; the picked image (an empty file when none) goes to [onPicked]. */
    fun signalOnAttachImageClick(onPicked: MNConsumer<in LocalFileInfo>) {
        DialogUtil.showImageChooserDialog(MNConsumer { picked -> onPicked.accept(picked.value ?: LocalFileInfo(Uri.EMPTY, null, null)) })
    }

    /** Opens the file chooser; the picked file (an empty file when none) goes to [onPicked]. */
    fun signalOnAttachFileClick(onPicked: MNConsumer<in LocalFileInfo>) {
        DialogUtil.showMediaChooserDialog(arrayOf("*/*"), MNConsumer { picked -> onPicked.accept(picked.value ?: LocalFileInfo(Uri.EMPTY, null, null)) })
    }

    /** Opens the photo and video chooser; the pick (an empty file when none) goes to [onPicked]. */
    fun signalOnAttachMediaClick(onPicked: MNConsumer<in LocalFileInfo>) {
        DialogUtil.showMediaChooserDialog(arrayOf("image/*", "video/*"), MNConsumer { picked -> onPicked.accept(picked.value ?: LocalFileInfo(Uri.EMPTY, null, null)) })
    }

    /**
     * Asks the host for its GIF picker through [onAttachGifClickListener]; the host attaches the GIF
     * it gets back, so [onPicked] is handed on to no one here.
     */
    fun signalOnAttachGifClick(@Suppress("UNUSED_PARAMETER") onPicked: MNConsumer<in ExternalFileInfo>) {
        onAttachGifClickListener?.invoke(this, "")
    }

    /** Hears how much of the attached asset has been uploaded, in percent; the draft keeps it. */
    var withContext: MNConsumer<Int> = MNConsumer { percent -> draft.setUploadAssetProgressPercentage(percent) }
}
