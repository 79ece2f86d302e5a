package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.finance.ProductData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.server.LocalServer

/** The app's requests to its server; each answers through its success or error callback. */
object NetworkPresenter {
    private fun request(onSuccess: MNAction?, onError: MNConsumer<CommandError>?, call: () -> Unit) {
        try {
            call()
        } catch (e: LocalServer.Refused) {
            MNCallback.safeInvoke(onError, CommandError(e.status, e.message ?: ""))
            return
        }
        MNCallback.safeInvoke(onSuccess)
    }

    @JvmStatic
    fun sendServerLog(handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.postServerLog(body) }

    @JvmStatic
    fun followUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.follow(memberId, true) }

    @JvmStatic
    fun unFollowUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.follow(memberId, false) }

    @JvmStatic
    fun blacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.blacklist(memberId, true) }

    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.blacklist(memberId, false) }

    @JvmStatic
    fun reportMember(handler: SubscriptionHandler?, memberId: Long, spaceId: Long?, reason: String, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.report("member", memberId, spaceId, reason) }

    @JvmStatic
    fun reportPost(handler: SubscriptionHandler?, postId: Long, reason: String, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.report("post", postId, null, reason) }

    @JvmStatic
    fun blacklistPost(handler: SubscriptionHandler?, postId: Long, creatorId: Long?, type: String, blacklist: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.blacklistPost(postId, creatorId, type, blacklist) }

    @JvmStatic
    fun mutePost(handler: SubscriptionHandler?, postId: Long, mute: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.mutePost(postId, mute) }

    @JvmStatic
    fun hideSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.hideSpace(spaceId) }

    @JvmStatic
    fun updateSpaceChatMute(handler: SubscriptionHandler?, spaceId: Long, muted: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.muteSpaceChat(spaceId, muted) }

    @JvmStatic
    fun dismissPrompt(handler: SubscriptionHandler?, promptId: String, unsubscribe: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.dismissPrompt(promptId, unsubscribe) }

    /** The signed-in member and their network, as the server has them. */
    @JvmStatic
    fun getSession(): Pair<User, Network> {
        val server = LocalServer
        val member = server.members.getValue(server.signedInMemberId)
        val user = User(member.id, member.firstName, member.lastName, member.email)
        user.setRelations(
            server.follows[member.id].orEmpty(),
            server.blacklists[member.id].orEmpty(),
            server.mutedSpaceChats[member.id].orEmpty()
        )
        val network = Network(server.networkId, server.networkName, server.networkUrl, server.networkIsPublic,
            server.networkIsExplorable, false, server.featureFlags.toSet())
        network.bundleCount = server.networkBundleCount
        return user to network
    }

    @JvmStatic
    fun getSpaceName(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>?) {
        val name = try {
            LocalServer.space(spaceId).name
        } catch (e: LocalServer.Refused) {
            MNCallback.safeInvoke(onError, CommandError(e.status, e.message ?: ""))
            return
        }
        MNCallback.safeInvoke(onSuccess, name)
    }

    @JvmStatic
    fun joinSpace(handler: SubscriptionHandler?, spaceType: String, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.joinSpace(spaceType, spaceId) }

    /** Whether the member takes private messages from people new to them. */
    @JvmStatic
    fun getPrivateMessagesReceiverPref(): Boolean = LocalServer.signedInMemberId in LocalServer.privateMessagesReceivers

    @JvmStatic
    fun updatePrivateMessagesReceiverPref(handler: SubscriptionHandler?, allow: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.setPrivateMessagesReceiver(allow) }

    @JvmStatic
    fun deleteMFAAuthenticator(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.deleteMfaAuthenticator() }

    @JvmStatic
    fun cancelSubscription(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.cancelSubscription(bundleId) }

    @JvmStatic
    fun getPurchasedBundle(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNConsumer<in PurchasedBundleData>, onError: MNConsumer<in CommandError>?) {
        val bundle = try {
            LocalServer.purchasedBundle(bundleId)
        } catch (e: LocalServer.Refused) {
            onError?.accept(CommandError(e.status, e.message ?: ""))
            return
        }
        val products = bundle.productSpaceIds.mapNotNull { LocalServer.spaces[it] }.map { space ->
            ProductData(space.id, space.name, "", LocalServer.signedInMemberId in space.memberIds)
        }
        onSuccess.accept(PurchasedBundleData(bundle.id, bundle.name, bundle.isSubscription, bundle.isExternal,
            SubscriptionData(bundle.status, bundle.currentPeriodEnd), products))
    }

    /** Every bundle the member bought. */
    @JvmStatic
    fun getPurchasedBundles(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<PurchasedBundleData>>) {
        val bundles = mutableListOf<PurchasedBundleData>()
        LocalServer.purchasedBundles.keys.forEach { getPurchasedBundle(handler, it, MNConsumer { bundle -> bundles.add(bundle) }, null) }
        onSuccess.accept(bundles)
    }
}
