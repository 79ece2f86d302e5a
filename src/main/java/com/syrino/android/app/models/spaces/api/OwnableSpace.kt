package com.syrino.android.app.models.spaces.api

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** A space inside the network that members join, with the current member's rights in it. */
abstract class OwnableSpace(
    val id: Long,
    override val name: String,
    override val type: String,
    val isMember: Boolean,
    val isHostOrModerator: Boolean,
    val canCurrentUserGoLive: Boolean,
    private val canInviteMembers: Boolean,
    theme: com.syrino.android.data.json.ThemeData = com.syrino.android.data.json.ThemeData()
) : Space(theme), java.io.Serializable {
    fun canInvite(): Boolean = canInviteMembers

    /** The space's avatar for light backgrounds. */
    var lightAvatarUrl: String = ""

    val groupManagementTitle: MNString get() = MNString.fromStringRes(R.string.action_manage_space, name)

    /** The space's members, as the search type asks. */
    fun findMembers(type: com.syrino.android.features.feed.components.articles.TypeMemberResult): List<com.syrino.android.data.json.PersonThinData> =
        com.syrino.android.app.network.NetworkPresenter.getSpaceMembers(id)

    companion object {
        /** The space as the server has it. */
        @JvmStatic
        fun get(spaceId: Long): OwnableSpace = com.syrino.android.app.network.NetworkPresenter.getOwnableSpace(spaceId)

        /** Loads the space [spaceId] again; [onSuccess] gets it, [onError] the server's refusal. */
        @JvmStatic
        fun refresh(handler: Any?, spaceId: Long, onSuccess: MNConsumer<in OwnableSpace>, onError: MNConsumer<in CommandError>?) =
            com.syrino.android.app.network.NetworkPresenter.getSpace(handler as? com.syrino.android.presenters.utils.SubscriptionHandler, spaceId, onSuccess, onError)

        /** How long a loaded space's data is taken as current. */
        private const val VALID_MILLIS = 5 * 60 * 1000L

        /** No space, where one is asked for and none was given. */
        @JvmStatic
        val EMPTY: OwnableSpace get() = SolmeBex.EMPTY
    }

    val eventFeature: com.syrino.android.app.models.spaces.features.EventFeature by lazy {
        com.syrino.android.app.models.spaces.features.EventFeature(id)
    }

    /** The space's feed. */
    val feedFeature: com.syrino.android.features.flexspaces.data.FeedFeature
        get() = com.syrino.android.features.flexspaces.data.FeedFeature(id)

    /** The space's course: its lessons' unlock dates and overview. */
    val courseFeature: com.syrino.android.app.models.spaces.features.CourseFeature
        get() = com.syrino.android.app.models.spaces.features.CourseFeature(id)

    /** When this copy of the space was loaded. */
    private val loadedAt: Long = System.currentTimeMillis()

    /** Its data is recent enough to be used without loading it again. */
    val isValid: Boolean get() = System.currentTimeMillis() - loadedAt < VALID_MILLIS

    /** Loads the space again (its feed's choices with it), then runs [onSuccess]; [onError] gets the server's refusal. */
    fun refresh(handler: Any?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        refresh(handler, id, MNConsumer { com.syrino.android.app.callbacks.MNCallback.safeInvoke(onSuccess) }, onError)
}

/** Only a SolmeBex can be access-gated; other spaces are not. */
val OwnableSpace.isAccessGated: Boolean get() = (this as? SolmeBex)?.isAccessGated ?: false

/** Only a SolmeBex can be closed to joining; other spaces can be joined. */
val OwnableSpace.isJoinable: Boolean get() = (this as? SolmeBex)?.isJoinable ?: true
