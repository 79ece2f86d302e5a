package com.syrino.android.data.models

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.ThemeData
import java.io.Serializable

/** The space a post belongs to, as the post carries it, with the member's standing in it. */
class Tag(
    val id: Long,
    val name: MNString,
    val type: String,
    val privacy: SpacePrivacy,
    val isExplorable: Boolean,
    val isMember: Boolean,
    val isHostOrModerator: Boolean,
    /** Joining needs a plan or an approval. */
    val isAccessGated: Boolean,
    val isJoinable: Boolean,
    val hasSpaceAboutPlanAccess: Boolean
) : Serializable {
    fun isPrivacy(privacy: SpacePrivacy): Boolean = this.privacy == privacy

    fun toSpaceType(): String = type

    /** The space's own colours, which its posts and buttons are drawn in. */
    var overrideTheme: ThemeData = ThemeData()

    /** A post outside any space carries the empty tag, of id 0. */
    fun isNotEmpty(): Boolean = id != 0L

    /** The space's colours. */
    val theme: ThemeData get() = overrideTheme

    /** The space's data, from which a tag is made again. */
    val tagData: Tag get() = this

    companion object {
        /** A tag made from a space's data; none for the empty space. */
        @JvmStatic
        fun create(tagData: Tag?): Tag? = tagData?.takeIf { it.isNotEmpty() }
    }
}
