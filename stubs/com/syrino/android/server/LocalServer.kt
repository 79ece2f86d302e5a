// Stand-in for the app's backend server, which can't be had here: NetworkPresenter's requests are
// answered in-process from the state kept here, in place of HTTP calls to the real API. It starts
// with one network, its members and spaces, and keeps every change the app's requests make.
package com.syrino.android.server

import com.syrino.android.data.json.body.ServerLogBody

object LocalServer {
    /** A request the server refuses, with the HTTP status it would answer. */
    class Refused(val status: Int, message: String) : Exception(message)

    class Member(val id: Long, val firstName: String, val lastName: String, val email: String)

    class Space(val id: Long, val name: String, val type: String, val hostId: Long, val memberIds: MutableSet<Long>)

    class Report(val targetType: String, val targetId: Long, val spaceId: Long?, val reason: String)

    /** Log lines received from the app, oldest first. */
    val serverLogs = mutableListOf<ServerLogBody>()

    val networkId = 1L
    val networkName = "Syrino Community"
    val networkUrl = "https://community.syrino.example"
    val featureFlags = mutableSetOf("conversation_muting", "location", "privacy_breakdown")
    var networkIsPublic = true
    var networkIsExplorable = true

    val members = linkedMapOf(
        1L to Member(1, "Avery", "Stone", "avery@example.com"),
        2L to Member(2, "Blake", "Rivera", "blake@example.com"),
        3L to Member(3, "Casey", "Nguyen", "casey@example.com")
    )
    val spaces = linkedMapOf(
        10L to Space(10, "Book Club", "circle", 1, mutableSetOf(1, 2)),
        11L to Space(11, "Hiking", "circle", 2, mutableSetOf(2, 3))
    )

    /** The member whose session the app holds. */
    var signedInMemberId = 1L

    val follows = mutableMapOf<Long, MutableSet<Long>>()
    val blacklists = mutableMapOf<Long, MutableSet<Long>>()
    val hiddenPosts = mutableMapOf<Long, MutableSet<Long>>()
    val hiddenSpaces = mutableMapOf<Long, MutableSet<Long>>()
    val mutedPosts = mutableMapOf<Long, MutableSet<Long>>()
    val mutedSpaceChats = mutableMapOf<Long, MutableSet<Long>>()
    val dismissedPrompts = mutableMapOf<String, Boolean>()
    val reports = mutableListOf<Report>()

    fun postServerLog(body: ServerLogBody) {
        serverLogs.add(body)
    }

    private fun member(id: Long) = members[id] ?: throw Refused(404, "Member not found")

    private fun <T> setOf(map: MutableMap<Long, MutableSet<T>>) = map.getOrPut(signedInMemberId) { mutableSetOf() }

    fun follow(memberId: Long, follow: Boolean) {
        member(memberId)
        if (memberId == signedInMemberId) throw Refused(422, "You can't follow yourself")
        if (follow) setOf(follows).add(memberId) else setOf(follows).remove(memberId)
    }

    fun blacklist(memberId: Long, blacklist: Boolean) {
        member(memberId)
        if (memberId == signedInMemberId) throw Refused(422, "You can't block yourself")
        if (blacklist) setOf(blacklists).add(memberId) else setOf(blacklists).remove(memberId)
    }

    fun report(targetType: String, targetId: Long, spaceId: Long?, reason: String) {
        if (targetType == "member") member(targetId)
        reports.add(Report(targetType, targetId, spaceId, reason))
    }

    fun blacklistPost(postId: Long, creatorId: Long?, type: String, blacklist: Boolean) {
        if (type == "user") blacklist(creatorId ?: throw Refused(422, "Post has no creator"), blacklist)
        else if (blacklist) setOf(hiddenPosts).add(postId) else setOf(hiddenPosts).remove(postId)
    }

    fun mutePost(postId: Long, mute: Boolean) {
        if (mute) setOf(mutedPosts).add(postId) else setOf(mutedPosts).remove(postId)
    }

    fun hideSpace(spaceId: Long) {
        space(spaceId)
        setOf(hiddenSpaces).add(spaceId)
    }

    fun muteSpaceChat(spaceId: Long, mute: Boolean) {
        space(spaceId)
        if (mute) setOf(mutedSpaceChats).add(spaceId) else setOf(mutedSpaceChats).remove(spaceId)
    }

    fun dismissPrompt(promptId: String, unsubscribe: Boolean) {
        if (promptId.isBlank()) throw Refused(404, "Prompt not found")
        dismissedPrompts[promptId] = unsubscribe
    }

    fun space(spaceId: Long): Space = spaces[spaceId] ?: throw Refused(404, "Space not found")

    fun joinSpace(spaceType: String, spaceId: Long) {
        val space = space(spaceId)
        if (space.type != spaceType) throw Refused(422, "Space type doesn't match")
        space.memberIds.add(signedInMemberId)
    }

    /** A bundle a member bought: a subscription (trialing, active, past due or canceled) or a one-time purchase. */
    class PurchasedBundle(
        val id: Long, val name: String, var status: String, val currentPeriodEnd: java.util.Date?,
        val isExternal: Boolean, val isSubscription: Boolean, val productSpaceIds: List<Long>
    )

    val purchasedBundles = linkedMapOf(
        20L to PurchasedBundle(20, "Members Plus", "active", java.util.Date(System.currentTimeMillis() + 12 * 86_400_000L), true, true, listOf(10, 11))
    )
    /** How many bundles the network sells. */
    var networkBundleCount = 1
    /** Members with a second-factor authenticator set up. */
    val mfaAuthenticators = mutableSetOf(1L)
    /** Members who take private messages from people new to them. */
    val privateMessagesReceivers = mutableSetOf(1L, 2L, 3L)

    fun purchasedBundle(bundleId: Long): PurchasedBundle = purchasedBundles[bundleId] ?: throw Refused(404, "Bundle not found")

    fun cancelSubscription(bundleId: Long) {
        val bundle = purchasedBundle(bundleId)
        if (!bundle.isSubscription || bundle.status == "canceled") throw Refused(422, "Not an active subscription")
        bundle.status = "canceled"
    }

    fun deleteMfaAuthenticator() {
        if (!mfaAuthenticators.remove(signedInMemberId)) throw Refused(404, "No authenticator to delete")
    }

    fun setPrivateMessagesReceiver(allow: Boolean) {
        if (allow) privateMessagesReceivers.add(signedInMemberId) else privateMessagesReceivers.remove(signedInMemberId)
    }
}
