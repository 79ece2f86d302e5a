package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.util.Date

/** The signed-in member, with what they follow, block and mute. */
class User(
    id: Long,
    firstName: String,
    lastName: String,
    val email: String,
    /** Limited members joined through a space and see only part of the network. */
    val isLimitedMember: Boolean = false,
    /** Post types this member may create, by space id. */
    private val creatablePostTypes: Map<Long, Set<String>> = emptyMap(),
    private val cancelingNetworkSubscriptionEndDate: Date? = null,
    private var realLocation: Boolean = false
) : Person(id, firstName, lastName) {
    private val followedMemberIds = mutableSetOf<Long>()
    private val blacklistedMemberIds = mutableSetOf<Long>()
    private val mutedSpaceChatIds = mutableSetOf<Long>()
    private val hiddenSpaceIds = mutableSetOf<Long>()

    fun hasFollowedMember(memberId: Long): Boolean = memberId in followedMemberIds

    fun hasBlacklistedMember(memberId: Long): Boolean = memberId in blacklistedMemberIds

    fun hasMutedSpaceChatConversation(spaceId: Long): Boolean = spaceId in mutedSpaceChatIds

    fun hasRealLocation(): Boolean = realLocation

    fun canCreate(space: Tag, postType: String): Boolean = postType in creatablePostTypes[space.id].orEmpty()

    fun getCancelingNetworkSubscriptionEndDate(): Date? = cancelingNetworkSubscriptionEndDate

    /** Blocks the member, or unblocks one already blocked. */
    fun toggleMemberBlacklist(memberId: Long, spaceId: Long?, customSchemeUrl: String?) {
        val onError = MNConsumer<CommandError> { DialogUtil.showError(it) }
        if (hasBlacklistedMember(memberId)) {
            NetworkPresenter.unBlacklistMember(null, memberId, MNAction { blacklistedMemberIds.remove(memberId) }, onError)
        } else {
            NetworkPresenter.blacklistMember(null, memberId, MNAction { blacklistedMemberIds.add(memberId) }, onError)
        }
    }

    fun reportMember(memberId: Long, spaceId: Long?, customSchemeUrl: String?, @StringRes reasonResId: Int) {
        NetworkPresenter.reportMember(null, memberId, spaceId, MNString.fromStringRes(reasonResId).get(),
            null,
            MNConsumer { DialogUtil.showError(it) })
    }

    fun togglePostBlacklist(
        handler: SubscriptionHandler?,
        postId: Long,
        type: BlacklistTypes,
        blacklist: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.blacklistPost(handler, postId, null, type.value, blacklist, onSuccess, onError)
    }

    fun hideSpace(spaceId: Long) {
        NetworkPresenter.hideSpace(null, spaceId, MNAction { hiddenSpaceIds.add(spaceId) }, MNConsumer { DialogUtil.showError(it) })
    }

    fun setSpaceChatMuted(spaceId: Long, muted: Boolean) {
        if (muted) mutedSpaceChatIds.add(spaceId) else mutedSpaceChatIds.remove(spaceId)
    }

    fun dismissPrompt(
        handler: SubscriptionHandler,
        promptId: String,
        unsubscribe: Boolean,
        onDismissed: MNAction,
        onFailure: MNConsumer<CommandError>
    ) {
        NetworkPresenter.dismissPrompt(handler, promptId, unsubscribe, onDismissed, onFailure)
    }

    /** Updates the follow and block lists from the server's answer. */
    fun setRelations(followed: Collection<Long>, blacklisted: Collection<Long>, mutedSpaceChats: Collection<Long>) {
        followedMemberIds.apply { clear(); addAll(followed) }
        blacklistedMemberIds.apply { clear(); addAll(blacklisted) }
        mutedSpaceChatIds.apply { clear(); addAll(mutedSpaceChats) }
    }

    companion object {
        @JvmStatic
        fun current(): User = AppSession.currentUser

        @JvmStatic
        fun from(data: com.syrino.android.data.json.UserData): User =
            User(data.id, data.firstName, data.lastName, data.email, data.membership.isLimited).apply {
                isNetworkHost = data.membership.role == com.syrino.android.data.constants.UserRole.HOST
            }
    }

    /** Full members may invite people to the network; limited members may not. */
    fun canNetworkInvite(): Boolean = !isLimitedMember

    /** The network asks this member for a second sign-in factor. */
    var isMFARequired: Boolean = false
    var hasActiveAppleSubscription: Boolean = false
    var isBlacklisted: Boolean = false
    var isGloballyBlacklisted: Boolean = false
    var isNetworkBlacklisted: Boolean = false
    /** Hosts own the network and can't leave it. */
    var isNetworkHost: Boolean = false
    var isPrivateChatEnabled: Boolean = true

    /** Whether GIFs play by themselves; kept on the device. */
    var isGifAutoplayEnabled: Boolean
        get() = SharedPrefUtil.getBoolean("pref_gif_autoplay", true)
        set(value) = SharedPrefUtil.putBoolean("pref_gif_autoplay", value)

    fun shouldBeAllowedNetworkLeave(): Boolean = !isNetworkHost

    /** Drops the changes not saved to the server, taking the server's values again. */
    fun clearChanges() {
        isPrivateChatEnabled = NetworkPresenter.getPrivateMessagesReceiverPref()
    }

    @JvmName("isLimited")
    fun isLimitedMember(): Boolean = isLimitedMember

    /** As above, naming the post's creator, whom a "user" blacklist blocks. */
    fun togglePostBlacklist(
        handler: SubscriptionHandler?,
        postId: Long,
        creatorId: Long?,
        type: BlacklistTypes,
        blacklist: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.blacklistPost(handler, postId, creatorId, type.value, blacklist, onSuccess, onError)
    }

    /** Whether the member has commented on the post. */
    fun hasCommentedOnPost(postId: Long): Boolean = com.syrino.android.app.network.NetworkPresenter.hasCommentedOnPost(postId)

    /** Sets whether people new to the member may message them privately; saved by commitChanges. */
    fun togglePrivateChat(enabled: Boolean, markChanged: Boolean) {
        isPrivateChatEnabled = enabled
    }

    /** Saves the member's changed details and settings to the server. */
    fun commitChanges(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.updateMember(handler, this, onSuccess, onError)

    /** Whether the member accepted the network's strict privacy policy; a new value each time it changes. */
    val strictPrivacyPolicyAccepted = kotlinx.coroutines.flow.MutableStateFlow(false)

    val hasAcceptedStrictPrivacyPolicy: kotlinx.coroutines.flow.Flow<Boolean> get() = strictPrivacyPolicyAccepted

    /** Whether the member's network subscription is being cancelled (it has an end date). */
    val hasCancelingNetworkSubscription: Boolean get() = cancelingNetworkSubscriptionEndDate != null

    val isHost: Boolean get() = isNetworkHost

    /** Whether this member belongs to the space, as the server has it now. */
    fun isSolmeBexMember(spaceId: Long): Boolean =
        com.syrino.android.app.models.spaces.api.SolmeBex.get(spaceId).isMember()

    private val notificationDisabledSpaceIds = mutableSetOf<Long>()

    fun addMutedSpaceChatConversation(conversationId: Long) = setSpaceChatMuted(conversationId, true)

    fun removeMutedSpaceChatConversation(conversationId: Long) = setSpaceChatMuted(conversationId, false)

    /** The spaces whose notifications this member turned off. */
    fun addNotificationDisabledSpace(spaceId: Long) {
        notificationDisabledSpaceIds.add(spaceId)
    }

    fun removeNotificationDisabledSpace(spaceId: Long) {
        notificationDisabledSpaceIds.remove(spaceId)
    }

    /** Whether the member belongs to the space the tag names. */
    fun isMemberOf(space: Tag): Boolean = space.isMember

    /** How many of this member's notifications are unread. */
    var unreadNotificationCount: Int = 0

    /** The member's photo; null while they have the default avatar. */
    var avatarUrl: String? = null

    val isDefaultAvatar: Boolean get() = avatarUrl == null

    /** Takes the member's photo away, leaving the default avatar. */
    fun clearAvatar() {
        avatarUrl = null
    }

    /** Forgets the location guessed for the member; only a location they set counts. */
    fun clearGuessedLocation() {
        if (!realLocation) guessedLocation = null
    }

    var guessedLocation: String? = null
    /** The short line under the member's name, and the longer text introducing them. */
    var miniBio: String = ""
    var introductionText: String = ""
    /** The cover photo picked in the profile editor, saved with the profile. */
    var coverPhotoUrl: String? = null

    /** The bundles the member bought. */
    val acquiredBundleIds = mutableSetOf<Long>()

    fun hasAcquiredBundle(bundleId: Long): Boolean = bundleId in acquiredBundleIds

    /** The member can message [person] privately: both have private messages on. */
    fun isPrivateChatEnabled(person: Person): Boolean = isPrivateChatEnabled && person.id != id

    /** Turns GIF autoplay on or off; [markChanged] marks the change to save with commitChanges. */
    fun toggleGifAutoplay(enabled: Boolean, markChanged: Boolean) {
        isGifAutoplayEnabled = enabled
        if (markChanged) gifAutoplayChanged = true
    }

    /** A GIF autoplay change not saved yet. */
    var gifAutoplayChanged: Boolean = false

    /** The page greeting the member when they first open the app. */
    var greetingPopupUrl: String = ""

    /** Whether the member has opened the support chat before (the first time registers them with it). */
    var usedIntercom: Boolean = false

    /** Whether the welcome checklist's detail is still shown to the member. */
    var shouldShowWelcomeChecklistDetail: Boolean = true
        private set

    fun setShouldShowWelcomeChecklistDetail(show: Boolean) {
        shouldShowWelcomeChecklistDetail = show
    }

    /** What the member's session keeps of them: their answers to events. */
    val data = com.syrino.android.data.json.UserData()

    /**
     * Answers [event]'s invitation: going when [going]. The server records the answer for the instance shown
     * when the event is recurring ([previous], the answer shown before, is replaced); then the answer is
     * stored and [onSuccess] runs, or [onError] gets the refusal.
     */
    fun markRsvpStatus(
        handler: com.syrino.android.presenters.utils.SubscriptionHandler?,
        event: Event,
        previous: com.syrino.android.features.events.api.RsvpResponse?,
        going: Boolean,
        onSuccess: com.syrino.android.app.callbacks.MNAction,
        onError: com.syrino.android.app.callbacks.MNConsumer<in com.syrino.android.app.network.CommandError>,
    ) {
        val instance = if (event.isRecurring) event.currentInstance.id else null
        com.syrino.android.app.network.NetworkPresenter.markRsvp(handler, event.id, instance, going,
            com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.features.events.api.RsvpResponse> { response ->
                app.deferred.ConsumerDispatcher(event, response, onSuccess, instance, this, 5).accept(response)
            }, onError)
    }

    /** Marks the member as having used the support chat; saved by commitChanges. */
    fun trackUsedIntercom() {
        usedIntercom = true
    }

    /** commitChanges with its error consumer handed in before the success action. */
    fun commitChanges(handler: SubscriptionHandler?, onError: MNConsumer<in CommandError>?, onSuccess: MNAction?) =
        commitChanges(handler, onSuccess, onError)
}
