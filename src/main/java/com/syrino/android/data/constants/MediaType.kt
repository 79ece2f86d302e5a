/*
 * Builds the localized texts of the dialog shown when a new attachment would replace a post's
 * existing one. The name of each media kind is passed as an extra argument to the alert's title
 * and message resources.
 */
package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** The kinds of media a post can carry one of, and the texts of the dialog that replaces one. */
object MediaType {
    const val IMAGE = 0
    const val VIDEO = 1
    const val FILE = 2
    const val LINK = 3

    /**
     * Any number other than 0, 1 or 2 gets the link text, so 3 and unknown values such as 9 read
     * the same.
     */
    @JvmStatic
    fun getExistingMediaTypeText(mediaType: Int): MNString = MNString.fromStringRes(
        when (mediaType) {
            IMAGE -> R.string.media_type_image
            VIDEO -> R.string.media_type_video
            FILE -> R.string.media_type_file
            else -> R.string.media_type_link
        }
    )

    @JvmStatic
    fun getAlertTitleFromMediaType(existingMediaType: Int): MNString =
        MNString.fromStringRes(R.string.media_replace_alert_title, getExistingMediaTypeText(existingMediaType))

    /**
     * The new media's type name is the first extra argument, and the existing media's text, as the
     * caller hands it in, is the second.
     */
    @JvmStatic
    fun getAlertSubTitleFromMediaType(newMediaType: Int, existingMediaText: MNString): MNString =
        MNString.fromStringRes(R.string.media_replace_alert_message, getExistingMediaTypeText(newMediaType), existingMediaText)
}
