package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.EventPassData
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.ProductData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestion
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.server.LocalServer
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.MessageData
import com.syrino.android.data.json.user.BadgeData
import com.syrino.android.data.json.user.MemberProfileData
import com.syrino.android.features.customfields.models.CustomField

/** The app's requests to its server; each answers through its success or error callback. */
object NetworkPresenter {
    private fun request(onSuccess: MNAction?, onError: MNConsumer<in CommandError>?, call: () -> Unit) =
        fetch(MNConsumer<Unit> { MNCallback.safeInvoke(onSuccess) }, onError, call)

    @JvmStatic
    fun sendServerLog(handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.postServerLog(body) }

    @JvmStatic
    fun followUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.follow(memberId, true) }

    @JvmStatic
    fun unFollowUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.follow(memberId, false) }

    @JvmStatic
    fun blacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.blacklist(memberId, true) }

    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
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
        val user = User(member.id, member.firstName, member.lastName, member.email, creatablePostTypes = server.creatablePostTypes(member.id))
        user.isMFARequired = member.id in server.mfaAuthenticators
        user.isNetworkBlacklisted = member.id in server.networkBlacklistedMembers
        user.acquiredBundleIds.addAll(server.heldBundleIds[member.id].orEmpty())
        user.miniBio = server.miniBios[member.id].orEmpty()
        user.introductionText = server.aboutMes[member.id].orEmpty()
        user.setRelations(
            server.follows[member.id].orEmpty(),
            server.blacklists[member.id].orEmpty(),
            server.mutedSpaceChats[member.id].orEmpty()
        )
        // A member who created a network is in it; one who signed up to another network, in that one.
        val networkId = server.createdNetworks.lastOrNull { it.creatorId == member.id }?.id ?: server.memberNetworkIds[member.id] ?: server.networkId
        val network = Network(id = networkId, name = server.networkData(networkId).name, url = server.networkUrl,
            isPublic = server.networkIsPublic, isExplorable = server.networkIsExplorable, featureFlags = server.featureFlags.toSet())
        network.bundleCount = server.networkBundleCount
        network.externalTermsUrl = server.networkTermsUrl
        network.customLinks = server.networkCustomLinks.map { com.syrino.android.data.json.space.CustomLinkData(it.first, it.second) }
        return user to network
    }

    @JvmStatic
    fun getSpaceName(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>?) {
        fetch(onSuccess, onError) { LocalServer.space(spaceId).name }
    }

    @JvmStatic
    fun joinSpace(handler: SubscriptionHandler?, spaceType: String, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.joinSpace(spaceType, spaceId) }

    @JvmStatic
    fun getEventPass(handler: SubscriptionHandler?, eventId: Long, onSuccess: MNConsumer<EventPassData>, onError: MNConsumer<CommandError>?) {
        fetch(onSuccess, onError) { EventPassData(LocalServer.eventPass(eventId)) }
    }

    /** Loads one instance of a recurring event. */
    @JvmStatic
    fun getEventInstance(handler: SubscriptionHandler?, eventId: Long, index: Int, onSuccess: MNConsumer<Event>, onError: MNConsumer<CommandError>?) {
        fetch(onSuccess, onError) {
            val record = LocalServer.event(eventId)
            Event(record.id, record.title, spaceTag(record.spaceId), LocalServer.eventInstance(eventId, index),
                record.instanceStarts.size > 1, record.eventType, "meeting", index, record.instanceStarts.size)
        }
    }

    /** The tag of a space, as a post of it carries it. */
    private fun spaceTag(spaceId: Long): Tag {
        val space = LocalServer.space(spaceId)
        val isMember = LocalServer.signedInMemberId in space.memberIds
        return Tag(space.id, MNString.fromString(space.name), space.type, SpacePrivacy.PUBLIC, true, isMember,
            space.hostId == LocalServer.signedInMemberId, false, !isMember, false)
    }

    /** The space as the signed-in member sees it. */
    @JvmStatic
    fun getSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in SolmeBex>, onError: MNConsumer<in CommandError>?) {
        val space = try {
            spaceFrom(LocalServer.space(spaceId))
        } catch (e: LocalServer.Refused) {
            onError?.accept(CommandError(e.status, e.message ?: ""))
            return
        }
        onSuccess.accept(space)
    }

    /** The spaces the signed-in member belongs to, less those they hid. */
    @JvmStatic
    fun getMemberSpaces(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<SolmeBex>>) {
        val server = LocalServer
        val hidden = server.hiddenSpaces[server.signedInMemberId].orEmpty()
        onSuccess.accept(server.spaces.values
            .filter { server.signedInMemberId in it.memberIds && it.id !in hidden }
            .map { spaceFrom(it) })
    }

    private fun spaceFrom(space: LocalServer.Space): SolmeBex {
        val memberId = LocalServer.signedInMemberId
        val isHost = space.hostId == memberId
        val chat = LocalServer.chats[space.id]?.let { SolmeBex.ChatFeature(it.title, true) }
        return SolmeBex(space.id, space.name, space.type, memberId in space.memberIds, isHost, isHost, isHost, chat)
            .apply { suggestedPlanBundleId = LocalServer.suggestedBundleIds[space.id] ?: 0
                description = space.description; privacy = SpacePrivacy.valueOf(space.privacy.uppercase())
                hostName = LocalServer.members[space.hostId]?.let { "${it.firstName} ${it.lastName}" }.orEmpty() }
    }

    @JvmStatic
    fun hasSession(): Boolean = LocalServer.members.containsKey(LocalServer.signedInMemberId)

    @JvmStatic
    fun getAiChatCompletion(handler: SubscriptionHandler?, systemMessage: String?, userMessage: String?, maxTokens: Int?,
                            onSuccess: MNConsumer<String>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.aiChatCompletion(systemMessage, userMessage, maxTokens) }

    @JvmStatic
    fun getAiChatCompletionItems(handler: SubscriptionHandler?, systemMessage: String?, userMessage: String?, itemCount: Int,
                                 maxTokensPerItem: Int?, onSuccess: MNConsumer<List<String>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.aiChatCompletionItems(systemMessage, userMessage, itemCount, maxTokensPerItem) }

    @JvmStatic
    fun getAiChatCompletionYesNo(handler: SubscriptionHandler?, systemMessage: String?, userMessage: String?,
                                 onSuccess: MNConsumer<Boolean>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.aiChatCompletionYesNo(systemMessage, userMessage) }

    @JvmStatic
    fun getAboutMeQuestions(handler: SubscriptionHandler?, onSuccess: MNConsumer<AboutMeQuestions>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { AboutMeQuestions(LocalServer.aboutMeQuestions.map { (id, text) -> AboutMeQuestion(id, text) }) }

    @JvmStatic
    fun generateAboutMe(handler: SubscriptionHandler?, answers: Map<String, String>, onSuccess: MNConsumer<String>?,
                        onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.generateAboutMe(answers) }


    /** Whether the member takes private messages from people new to them. */
    @JvmStatic
    fun getPrivateMessagesReceiverPref(): Boolean = LocalServer.signedInMemberId in LocalServer.privateMessagesReceivers

    @JvmStatic
    fun updatePrivateMessagesReceiverPref(handler: SubscriptionHandler?, allow: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.setPrivateMessagesReceiver(allow) }

    @JvmStatic
    fun deleteMFAAuthenticator(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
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
        onSuccess.accept(PurchasedBundleData(bundle.id, bundle.name, bundle.isSubscription, bundle.isExternal,
            SubscriptionData(bundle.status, bundle.currentPeriodEnd, bundle.id in LocalServer.importedBundleIds), products(bundle.productSpaceIds)))
    }

    /** The spaces a bundle gives access to, each with whether the member is in it. */
    private fun products(spaceIds: List<Long>) = spaceIds.mapNotNull { LocalServer.spaces[it] }.map { space ->
        ProductData(space.id, space.name, "", LocalServer.signedInMemberId in space.memberIds)
    }

    /** Every bundle the member bought. */
    @JvmStatic
    fun getPurchasedBundles(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<PurchasedBundleData>>) {
        val bundles = mutableListOf<PurchasedBundleData>()
        LocalServer.purchasedBundles.keys.forEach { getPurchasedBundle(handler, it, MNConsumer { bundle -> bundles.add(bundle) }, null) }
        onSuccess.accept(bundles)
    }

    /** Runs the request on the server stand-in: its answer goes to onSuccess, a refusal to onError. */
    private fun <T> fetch(onSuccess: MNConsumer<in T>?, onError: MNConsumer<in CommandError>?, call: () -> T) {
        val value = try {
            call()
        } catch (e: LocalServer.Refused) {
            MNCallback.safeInvoke(onError, CommandError(e.status, e.message ?: ""))
            return
        }
        MNCallback.safeInvoke(onSuccess, value)
    }

    private fun person(member: LocalServer.Member) = PersonThinData(member.id, member.firstName, member.lastName)

    private fun message(message: LocalServer.ChatMessage) = MessageData(
        message.id, message.type, message.body, LocalServer.members[message.authorId]?.let(::person),
        message.reactions.mapValues { it.value.size },
        message.reactions.filterValues { LocalServer.signedInMemberId in it }.keys
    )

    private fun conversation(chat: LocalServer.Chat) = ConversationData(
        chat.id, chat.type, chat.title,
        chat.memberIds.filter { it != LocalServer.signedInMemberId }.mapNotNull { LocalServer.members[it] }.map(::person),
        chat.messages.takeLast(com.syrino.android.features.chat.data.Conversation.PAGE_SIZE).map(::message),
        chat.rootMessage?.conversationId ?: -1,
        chat.rootMessage?.let(::message),
        chat.id in LocalServer.mutedChats[LocalServer.signedInMemberId].orEmpty(),
    )

    @JvmStatic
    fun getConversation(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNConsumer<ConversationData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { conversation(LocalServer.chat(conversationId)) }

    /** The conversation with the member, started on the server when there is none yet. */
    @JvmStatic
    fun getPairConversation(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<ConversationData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { conversation(LocalServer.pairChat(memberId)) }

    @JvmStatic
    fun sendChatMessage(handler: SubscriptionHandler?, conversationId: Long, body: String, onSuccess: MNConsumer<MessageData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { message(LocalServer.sendChatMessage(conversationId, body, "text")) }

    @JvmStatic
    fun updateChatMessageReaction(handler: SubscriptionHandler?, conversationId: Long, messageId: Long, emoji: String, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.reactToChatMessage(conversationId, messageId, emoji) }

    @JvmStatic
    fun markConversationRead(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.markChatRead(conversationId) }

    @JvmStatic
    fun setTypingInConversation(handler: SubscriptionHandler?, conversationId: Long, typing: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.setChatTyping(conversationId, typing) }

    @JvmStatic
    fun getConversationMembers(handler: SubscriptionHandler?, conversationId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<List<PersonThinData>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.chatMembers(conversationId, page, perPage).map(::person) }

    @JvmStatic
    fun getMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<PersonThinData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { person(LocalServer.members[memberId] ?: throw LocalServer.Refused(404, "Member not found")) }

    @JvmStatic
    fun getConversationStarter(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<String>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.conversationStarter(memberId) }

    /** The network's events not deleted, each at its first instance left, with the member's answer to it. */
    @JvmStatic
    fun getEvents(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<Event>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) {
            LocalServer.events.values.filter { it.id !in LocalServer.deletedPosts }.mapNotNull(::event)
        }

    /** The event at its first instance left (null when none is), with the member's answer to it. */
    private fun event(record: LocalServer.EventRecord): Event? {
        val index = record.instanceStarts.indices.firstOrNull { it !in LocalServer.deletedEventInstances[record.id].orEmpty() } ?: return null
        return Event(record.id, record.title, spaceTag(record.spaceId), record.instanceStarts[index],
            record.instanceStarts.size > 1, record.eventType, "meeting", index, record.instanceStarts.size).apply {
            LocalServer.members[record.creatorId]?.let { creator = com.syrino.android.data.models.Person(it.id, it.firstName, it.lastName) }
            setRsvpResponse(when (LocalServer.rsvp(id, currentInstance.id)) {
                "yes" -> RsvpResponse.YES
                "no" -> RsvpResponse.NO
                "maybe" -> RsvpResponse.MAYBE
                else -> RsvpResponse.NONE
            })
        }
    }

    @JvmStatic
    fun deletePost(handler: SubscriptionHandler?, postId: Long, creatorId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.deletePost(postId, creatorId) }

    @JvmStatic
    fun bookmarkPost(handler: SubscriptionHandler?, postId: Long, bookmark: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.bookmarkPost(postId, bookmark) }

    /** Messages the members who gave the event [answer] (its attendees for none); onSuccess gets how many. */
    @JvmStatic
    fun messageEventAttendees(handler: SubscriptionHandler?, eventId: Long, answer: RsvpResponse, body: String, onSuccess: MNConsumer<Int>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.messageEventAttendees(eventId, if (answer == RsvpResponse.NONE) "yes" else answer.name.lowercase(), body) }

    @JvmStatic
    fun deleteEvent(handler: SubscriptionHandler?, eventId: Long, instanceIndex: Int?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.deleteEvent(eventId, instanceIndex) }

    /** The server's rating of a password for the account of [email]. */
    @JvmStatic
    fun ratePassword(handler: SubscriptionHandler?, email: String, password: String, onSuccess: MNConsumer<com.syrino.android.data.json.PasswordStrengthData?>, onError: MNConsumer<CommandError>?) {
        var rating: com.syrino.android.data.json.PasswordStrengthData? = null
        request({ MNCallback.safeInvoke(onSuccess, rating) }, onError) { rating = LocalServer.ratePassword(email, password) }
    }

    /** Creates a member's account and signs them in. */
    @JvmStatic
    fun signUp(handler: SubscriptionHandler?, firstName: String, lastName: String, email: String, password: String, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.signUp(firstName, lastName, email, password, Network.intermediate().id) }

    private fun postCard(post: LocalServer.Post): com.syrino.android.features.feed.models.ArticleCard {
        val author = LocalServer.members.getValue(post.authorId)
        return com.syrino.android.features.feed.models.ArticleCard(post.id, post.title,
            com.syrino.android.data.models.Person(author.id, author.firstName, author.lastName), spaceTag(post.spaceId), post.html).apply {
            tags = post.tags
            createdAt = post.createdAt
            this.post = com.syrino.android.data.json.PostData(post.headerImageUrl, post.headerVideo)
            hasCurrentUserBookmarked = post.id in LocalServer.bookmarkedPosts[LocalServer.signedInMemberId].orEmpty()
            // A link inside the network that the post holds is its attachment.
            Regex("href=\"([^\"]+)\"").find(post.html)?.groupValues?.get(1)?.takeIf { com.syrino.android.models.utils.UrlUtil.isNetworkDomainLink(it) }
                ?.let { link -> postAttachment = com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment(link).apply {
                    // The server names what the link leads to: a space's link, the space.
                    com.syrino.android.app.navigation.deeplink.DeepLinkManager.spaceIdOf(link)?.let { LocalServer.spaces[it] }?.let { title = it.name }
                } }
            // A video the post holds is its attachment, shown by its (not yet captured) thumbnail.
            Regex("<video src=\"([^\"]+)\"").find(post.html)?.let { postAttachment = com.syrino.android.features.media.attachments.video.VideoAttachment(it.groupValues[1], com.syrino.android.features.media.attachments.image.ImageAttachment("")) }
            postStatus = post.status
            readReactions(this)
        }
    }

    /** Gives the card the post's reactions that the server keeps, and the signed-in member's own. */
    private fun readReactions(card: com.syrino.android.features.feed.models.PostCard) {
        val byMember = LocalServer.postReactions[card.postId].orEmpty()
        card.reactions = byMember.values.flatten().groupingBy { it }.eachCount().map { (emoji, count) ->
            com.syrino.android.features.reactions.data.EmojiReactionData(emoji, mapOf(emoji to count), count)
        }
        com.syrino.android.features.reactions.data.UserReactionsRepository.setReactions(
            com.syrino.android.data.constants.TargetableType.POST, card.postId,
            byMember[LocalServer.signedInMemberId].orEmpty().map { com.syrino.android.features.reactions.data.EmojiReactionData(it, mapOf(it to 1), 1) })
    }

    /** The signed-in member's feed, as post cards. */
    @JvmStatic
    fun getFeed(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<com.syrino.android.features.feed.models.ArticleCard>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.feed().map { postCard(it) } }

    /** Adds ([add]) or takes back the member's reaction to the post. */
    @JvmStatic
    fun updatePostReaction(handler: SubscriptionHandler?, postId: Long, emoji: String, add: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.reactToPost(postId, emoji, add) }

    /** The names of the members who reacted to the post, with the emoji when given. */
    @JvmStatic
    fun getPostReactors(handler: SubscriptionHandler?, postId: Long, emoji: String?, onSuccess: MNConsumer<List<String>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.postReactors(postId, emoji).map { "${it.firstName} ${it.lastName}" } }

    @JvmStatic
    fun hasCommentedOnPost(postId: Long): Boolean = LocalServer.signedInMemberId in LocalServer.postCommenters[postId].orEmpty()

    @JvmStatic
    fun getSpaceMembers(spaceId: Long): List<PersonThinData> = LocalServer.space(spaceId).memberIds.map { person(LocalServer.members.getValue(it)) }

    @JvmStatic
    fun getOwnableSpace(spaceId: Long): SolmeBex = spaceFrom(LocalServer.space(spaceId))

    /** The member's purchases by kind: upcoming charges, subscriptions (active and past), one-time purchases and imported ones; at most three items a list. */
    @JvmStatic
    fun getPaymentsSummary(handler: SubscriptionHandler?, onSuccess: MNConsumer<in com.syrino.android.data.json.finance.PaymentsSummaryData>, onError: MNConsumer<in CommandError>?) {
        getPurchasedBundles(handler, MNConsumer { bundles ->
            bundles.forEach { it.subscription.bundleId = it.id; it.subscription.bundleName = it.name }
            fun <T> section(items: List<T>) = com.syrino.android.data.json.finance.PaymentsSummaryData.Section(items.take(3), items.size)
            val subscriptions = bundles.filter { it.isSubscription }
            val current = subscriptions.filter { it.subscription.status != "canceled" }
            onSuccess.accept(com.syrino.android.data.json.finance.PaymentsSummaryData(
                upcomingCharges = section(current.map { it.subscription }),
                imported = section(bundles.filter { it.subscription.isImported }),
                subscriptions = section(current),
                purchases = section(bundles.filter { !it.isSubscription }),
                pastSubscriptions = section(subscriptions.filter { it.subscription.status == "canceled" }),
            ))
        })
    }

    /** Makes the meeting a broadcast in the space runs in. */
    @JvmStatic
    fun createChimeMeeting(handler: SubscriptionHandler?, spaceId: Long, title: String, record: Boolean, notifyMembers: Boolean,
                           onSuccess: MNConsumer<com.syrino.android.features.live.data.ChimeMeetingData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) {
            val meetingId = LocalServer.createLiveMeeting(spaceId, title, record, notifyMembers)
            com.syrino.android.features.live.data.ChimeMeetingData(meetingId, title.trim(), record, notifyMembers)
        }

    /** Ends the broadcast of the meeting for everyone. */
    @JvmStatic
    fun endChimeMeeting(handler: SubscriptionHandler?, meetingId: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.endLiveMeeting(meetingId) }

    /** The network's live usage this period. */
    @JvmStatic
    fun getLiveUsage(handler: SubscriptionHandler?, onSuccess: MNConsumer<com.syrino.android.app.models.spaces.api.LiveSpace.Usage>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) {
            com.syrino.android.app.models.spaces.api.LiveSpace.Usage(LocalServer.liveMeetings.count { it.isRecorded }, LocalServer.liveEngagementBoostsAllowed)
        }

    /** Ends the member's session on the server: nobody is signed in afterwards. */
    @JvmStatic
    fun endSession() {
        LocalServer.signedInMemberId = 0
    }

    /** The member with their about-me, custom fields and badges. */
    @JvmStatic
    fun getMemberProfile(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<MemberProfileData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) {
            val (aboutMe, answers, badges) = LocalServer.memberProfile(memberId)
            MemberProfileData(person(LocalServer.members.getValue(memberId)), aboutMe,
                answers.map { (field, answer) -> CustomField(field.id, field.name, field.description, answer) },
                badges.map { BadgeData(it.id, it.name, it.description) }, LocalServer.miniBios[memberId].orEmpty(),
                LocalServer.coverPhotos[memberId].orEmpty())
        }

    @JvmStatic
    fun getBadge(handler: SubscriptionHandler?, badgeId: Long, onSuccess: MNConsumer<BadgeData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.badge(badgeId).let { BadgeData(it.id, it.name, it.description) } }

    @JvmStatic
    fun getCreatorCategories(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<com.syrino.android.data.models.SelectableCategory>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.creatorCategories.map { com.syrino.android.data.models.SelectableCategory(it) } }


    @JvmStatic
    fun deleteAccount(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.deleteAccount() }

    @JvmStatic
    fun updateMuteForConversation(handler: SubscriptionHandler?, conversationId: Long, muted: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.muteChat(conversationId, muted) }

    /** Stores the device's push token for the signed-in member; the answer is the installation's topics. */
    @JvmStatic
    fun updateFCMInstallation(handler: SubscriptionHandler?, token: String, onSuccess: MNConsumer<List<String>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.updateFcmInstallation(token) }

    /** Whether a live broadcast runs in the space. */
    @JvmStatic
    fun hasLiveMeeting(spaceId: Long): Boolean = LocalServer.liveMeetings.any { it.spaceId == spaceId && !it.hasEnded }


    /** The signed-in member's spaces, as tags that posts carry. */
    @JvmStatic
    fun getMemberSpaceTags(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<Tag>>) =
        getMemberSpaces(handler, MNConsumer { spaces -> onSuccess.accept(spaces.map { spaceTag(it.id) }) })

    /** The signed-in member's other networks with new activity, by id. */
    @JvmStatic
    fun getNetworkSwitcherIndicators(handler: SubscriptionHandler?, onSuccess: MNConsumer<in com.syrino.android.data.json.ListData>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { com.syrino.android.data.json.ListData(LocalServer.networkSwitcherIndicators(LocalServer.signedInMemberId)) }

    /** The post of that id, as its card. */
    @JvmStatic
    fun getPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<com.syrino.android.features.feed.models.ArticleCard>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { postCard(LocalServer.post(postId)) }

    /** Asks the space's hosts for an invite into it. */
    @JvmStatic
    fun requestInviteForSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.requestSpaceInvite(spaceId) }

    private fun courseItem(courseId: Long, lesson: LocalServer.Post): com.syrino.android.features.course.data.CourseItem {
        val author = LocalServer.members.getValue(lesson.authorId)
        val instructors = LocalServer.course(courseId).instructorIds.map { LocalServer.members.getValue(it) }
        val card = com.syrino.android.features.feed.cards.post.course.CourseItemCard(lesson.id, lesson.title,
            com.syrino.android.data.models.Person(author.id, author.firstName, author.lastName), spaceTag(lesson.spaceId), lesson.html).apply {
            attributionDisplayName = instructors.joinToString(", ") { "${it.firstName} ${it.lastName}" }
        }
        return com.syrino.android.features.course.data.CourseItem(card,
            instructors.map { com.syrino.android.data.json.PersonTinyData(it.id, "${it.firstName} ${it.lastName}") },
            LocalServer.course(courseId).videoUrls[lesson.id].orEmpty())
    }

    /** A lesson of a course; one still locked is refused. */
    @JvmStatic
    fun getCourseItem(handler: SubscriptionHandler?, courseId: Long, postId: Long,
                      onSuccess: MNConsumer<com.syrino.android.features.course.data.CourseItem>, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { courseItem(courseId, LocalServer.courseLesson(courseId, postId)) }

    /** The lessons after [postId] in its course. */
    @JvmStatic
    fun getMorePosts(handler: SubscriptionHandler?, courseId: Long, postId: Long,
                     onSuccess: MNConsumer<in com.syrino.android.data.json.MorePostsData>, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            com.syrino.android.data.json.MorePostsData(LocalServer.courseLessonsAfter(courseId, postId).map { courseItem(courseId, it).post })
        }

    @JvmStatic
    fun getCourseInstructors(courseId: Long, overviewId: Long): List<PersonThinData> =
        LocalServer.courseInstructors(courseId, overviewId).map { person(it) }

    @JvmStatic
    fun getCourseOverviewId(courseId: Long): Long = LocalServer.course(courseId).overviewId

    @JvmStatic
    fun getCourseLessonUnlockDate(courseId: Long, postId: Long): java.time.LocalDate? = LocalServer.course(courseId).unlockDates[postId]

    @JvmStatic
    fun leaveSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.leaveSpace(spaceId) }

    /** One page (counted from 1) of the networks outsiders can find whose name holds the query. */
    @JvmStatic
    fun searchNetworks(query: String, page: Int, onSuccess: MNConsumer<List<Network>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            LocalServer.searchNetworks(query, page).map { Network(id = it.id, name = it.name, url = it.url, isPublic = it.isPublic, isExplorable = true) }
        }

    /** The key the server keeps this app's configuration under. */
    @JvmStatic
    fun configurationKey(): String = "android"

    /** Joins the meeting of the broadcast live in the space. */
    @JvmStatic
    fun joinChimeMeeting(handler: SubscriptionHandler?, spaceId: Long,
                         onSuccess: MNConsumer<com.syrino.android.features.live.data.ChimeMeetingData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) {
            val meeting = LocalServer.joinLiveMeeting(spaceId)
            com.syrino.android.features.live.data.ChimeMeetingData(meeting.id, meeting.title, meeting.isRecorded, meeting.notifiesMembers)
        }

    /** The filters of the space's feed. */
    @JvmStatic
    fun getFeedFilters(spaceId: Long): List<com.syrino.android.features.feed.data.FeedQueryEntryData> =
        LocalServer.feedFilters(spaceId).map { com.syrino.android.features.feed.data.FeedQueryEntryData(it.first, it.second) }

    /** The sorts of the space's feed, its default first. */
    @JvmStatic
    fun getFeedSorts(spaceId: Long): List<com.syrino.android.features.feed.data.FeedQueryEntryData> =
        LocalServer.feedSorts(spaceId).map { com.syrino.android.features.feed.data.FeedQueryEntryData(it.first, it.second) }

    @JvmStatic
    fun getHighlightedHashtags(handler: SubscriptionHandler?, spaceId: Long, page: Int, pageSize: Int, onSuccess: MNConsumer<List<String>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.highlightedHashtags(spaceId, page, pageSize) }

    /** The hosts of the space. */
    fun getSpaceHosts(spaceId: Long): List<PersonThinData> = listOf(person(LocalServer.members.getValue(LocalServer.space(spaceId).hostId)))

    fun updateCommentReaction(handler: SubscriptionHandler?, commentId: Long, emoji: String, add: Boolean, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) =
        request(onSuccess, onError) { LocalServer.reactToComment(commentId, emoji, add) }

    /** The bundle the network sells under [bundleId], with the coupon when given. */
    fun getBundle(handler: SubscriptionHandler?, bundleId: Long, couponCode: String?, onSuccess: MNConsumer<BundleData>, onError: (CommandError) -> Unit) =
        fetch(onSuccess, MNConsumer { onError(it) }) {
            LocalServer.bundle(bundleId).let { BundleData(it.id, it.name, it.price, PlanData(it.id, it.interval).apply { this.bundleId = it.id
                // The plan's price in cents, from the bundle's ("$5").
                price = it.price.removePrefix("$").toBigDecimal().movePointRight(2).toLong() }, products(it.spaceIds)) }
        }

    /** Resolves a link typed by the member ([context] tells what it is for) into the page it leads to. */
    @JvmStatic
    fun resolveEmbeddedLink(requester: Any?, url: String, context: String, onSuccess: MNConsumer<in com.syrino.android.data.json.EmbeddedLinkData>?,
                            onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            LocalServer.resolveLink(url, context).let { com.syrino.android.data.json.EmbeddedLinkData(it.first, it.second) }
        }

    /** One page of the places whose name holds [query]. */
    @JvmStatic
    fun searchLocations(query: String, page: Int, onSuccess: MNConsumer<List<com.syrino.android.data.json.LocationData>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.searchLocations(query, page).map { com.syrino.android.data.json.LocationData(it) } }

    /** Emails the member the link that resets their password; refused for an address no member has. */
    @JvmStatic
    fun sendPasswordResetEmail(handler: SubscriptionHandler?, email: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.sendPasswordReset(email) }

    /** Emails a link that changes the signed-in member's email to [email] once followed; refused for a malformed or taken address. */
    @JvmStatic
    fun requestEmailChange(handler: SubscriptionHandler?, email: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.requestEmailChange(email) }

    /** Emails the member the link that verifies their imported subscriptions; [onSuccess] gets the server's answer. */
    @JvmStatic
    fun sendImportedSubscriptionsVerificationEmail(handler: SubscriptionHandler?, onSuccess: MNConsumer<CommandError>?, onError: MNConsumer<in CommandError>?) =
        request({ MNCallback.safeInvoke(onSuccess, CommandError(200, "")) }, onError) { LocalServer.sendImportVerification() }

    /** Makes the member's imported subscriptions their own; [onSuccess] gets the server's answer. */
    @JvmStatic
    fun finalizeImportedSubscriptions(handler: SubscriptionHandler?, onSuccess: MNConsumer<CommandError>?, onError: MNConsumer<in CommandError>?) =
        request({ MNCallback.safeInvoke(onSuccess, CommandError(200, "")) }, onError) { LocalServer.finalizeImports() }

    /** The feed as [query] has it: the posts carrying one of its filters' tags (all when none), in its sort. */
    @JvmStatic
    fun getFeed(handler: SubscriptionHandler?, query: com.syrino.android.features.feed.query.SpaceFeedFilter, onSuccess: MNConsumer<List<com.syrino.android.features.feed.models.ArticleCard>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.feed(query.filterIds, query.sortId).map { postCard(it) } }

    /** The signed-in member's invite link for the space (or the network). */
    @JvmStatic
    fun getReferralLink(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<com.syrino.android.data.json.ReferralLinkData>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { com.syrino.android.data.json.ReferralLinkData(LocalServer.referralLink(spaceId)) }

    /**
     * The feed's [cards] with the quick posts and polls of the signed-in member's spaces each in its place by date, those
     * carrying one of the [query]'s tags when it names some, in its sort (no query: newest first).
     */
    @JvmStatic
    fun getFeedWithQuickPosts(handler: SubscriptionHandler?, cards: List<com.syrino.android.features.feed.models.ArticleCard>, query: com.syrino.android.features.feed.query.SpaceFeedFilter?,
                              onSuccess: MNConsumer<List<com.syrino.android.features.feed.models.PostCard>>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) {
            val tags = query?.filterIds.orEmpty()
            val others = LocalServer.quickPostFeed().map { quickPostCard(it) } + LocalServer.pollFeed().map(::pollCard)
            (cards + others.filter { tags.isEmpty() || it.tags.any { tag -> tag in tags } }).sortedByDescending { it.createdAt }
                .let { if (query?.sortId == "oldest") it.reversed() else it }
        }

    private fun quickPostCard(post: LocalServer.Post): com.syrino.android.features.feed.models.QuickPostCard {
        val author = LocalServer.members.getValue(post.authorId)
        return com.syrino.android.features.feed.models.QuickPostCard(post.id,
            com.syrino.android.data.models.Person(author.id, author.firstName, author.lastName), spaceTag(post.spaceId), post.html).apply {
            tags = post.tags
            createdAt = post.createdAt
            postStatus = post.status
            hasCurrentUserBookmarked = post.id in LocalServer.bookmarkedPosts[LocalServer.signedInMemberId].orEmpty()
            mainVideoExternalAssetId = LocalServer.quickPostAssets[post.id]?.firstOrNull { it in LocalServer.videoAssets }?.toString()
            readReactions(this)
        }
    }

    /** The post's card: a quick post's or an article's. */
    private fun card(post: LocalServer.Post): com.syrino.android.features.feed.models.PostCard =
        LocalServer.polls[post.id]?.let(::pollCard) ?: if (post.type == "post") quickPostCard(post) else postCard(post)

    /** The signed-in member's saved posts, as post cards. */
    @JvmStatic
    fun getSavedPosts(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<com.syrino.android.features.feed.models.PostCard>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            LocalServer.savedPosts().mapNotNull { saved ->
                if (saved is LocalServer.EventRecord) event(saved)?.let { event ->
                    com.syrino.android.features.feed.models.EventCard(event.id, event.postTitle, event.creator, event.spaceTag, event.isRecurring, event.creator.id == LocalServer.signedInMemberId, event.instanceIndex)
                        .apply { this.event = event; hasCurrentUserBookmarked = true }
                } else card(saved as LocalServer.Post)
            }
        }

    /** Moves the post into the space [spaceId]. */
    @JvmStatic
    fun movePost(handler: SubscriptionHandler?, postId: Long, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.movePost(postId, spaceId) }

    /** The steps of the network's welcome checklist. */
    @JvmStatic
    fun getWelcomeChecklist(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<String>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.welcomeChecklist.toList() }

    /** Records the member's answer to an event, or to one [instanceId] of it; gives back the answer. */
    @JvmStatic
    fun markRsvp(handler: SubscriptionHandler?, eventId: Long, instanceId: String?, going: Boolean,
                 onSuccess: MNConsumer<RsvpResponse>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            LocalServer.markRsvp(eventId, instanceId, going)
            if (going) RsvpResponse.YES else RsvpResponse.NO
        }

    /**
     * The replies to [parentId] in [postId]'s comments (around [targetId] when [around]; [before] and [after]
     * page them): [onSuccess] gets them, then [onLoaded] runs. A refused fetch is logged and [onLoaded] still
     * runs, so the comments around the target show without the thread.
     */
    @JvmStatic
    fun getChildrenComments(handler: SubscriptionHandler?, postId: Long, targetId: Long, parentId: Long, before: Long?, after: Long?,
                            around: Boolean, onLoaded: MNAction?, onSuccess: MNConsumer<com.syrino.android.data.json.ListData>?) =
        fetch(MNConsumer<com.syrino.android.data.json.ListData> {
            MNCallback.safeInvoke(onSuccess, it)
            MNCallback.safeInvoke(onLoaded)
        }, MNConsumer { error ->
            timber.log.Timber.w("Child thread of comment $parentId not loaded: ${error.message}")
            MNCallback.safeInvoke(onLoaded)
        }) {
            com.syrino.android.data.json.ListData(LocalServer.childComments(postId, parentId, targetId.takeIf { around }, before, after))
        }

    /** Finishes setting up an authenticator app for the member: the server checks [code] against [secret]. */
    @JvmStatic
    fun submitTotpSetup(handler: SubscriptionHandler?, code: String, secret: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.submitTotpSetup(code, secret) }

    /** The lessons and quiz items of the course in [spaceId], in order, as cards. */
    @JvmStatic
    fun getTableOfContents(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<List<com.syrino.android.features.feed.cards.post.course.CourseItemCard>>, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            val course = LocalServer.courseOfSpace(spaceId)
            course.lessons.map { lesson -> courseItem(course.spaceId, lesson).post.apply {
                quizQuestions = LocalServer.quizzes[lesson.id].orEmpty().map { com.syrino.android.features.quiz.data.QuizQuestion(it.text, ArrayList(it.answers)) }
            } }
        }

    /** Grades the signed-in member's answers to the quiz [quizId]: whether each was right. */
    @JvmStatic
    fun answerQuiz(handler: SubscriptionHandler?, quizId: Long, answers: List<Int>, onSuccess: MNConsumer<List<Boolean>>, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.answerQuiz(quizId, answers) }

    /** Tells the server the member has seen the table of contents of the course in [spaceId]. */
    @JvmStatic
    fun updateSpaceTableOfContentsSeen(handler: Any?, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.markTableOfContentsSeen(spaceId) }

    /** The member's vote in the poll [postId]. */
    @JvmStatic
    fun submitPollVote(handler: SubscriptionHandler?, postId: Long, choiceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.votePoll(postId, choiceId) }

    /** The members of the space that [options] let through: with a presence filter "online", those online. */
    @JvmStatic
    fun getSpaceMembers(spaceId: Long, options: com.syrino.android.data.models.query.MemberQueryOptions): List<PersonThinData> =
        LocalServer.space(spaceId).memberIds.filter { options.presenceFilterID != "online" || it in LocalServer.onlineMemberIds }
            .map { person(LocalServer.members.getValue(it)) }

    /** Makes the server forget the signed-in member's push token. */
    @JvmStatic
    fun deleteFCMInstallation() {
        LocalServer.fcmTokens.remove(LocalServer.signedInMemberId)
    }

    /** Signs in the member of [email] through the link of the password email they were sent. */
    @JvmStatic
    fun intermediateSignIn(handler: SubscriptionHandler?, email: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.intermediateSignIn(email) }

    /** What a calendar needs to add the event. */
    @JvmStatic
    fun getEventExportData(handler: SubscriptionHandler?, eventId: Long, onSuccess: MNConsumer<in com.syrino.android.data.json.EventExportData>?,
                           onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            val record = LocalServer.event(eventId)
            com.syrino.android.data.json.EventExportData(record.title, record.instanceStarts.first(), LocalServer.space(record.spaceId).name,
                "${Network.current().url}/events/${record.id}")
        }

    /** Sends the member's answers to the network's screening questions, by question. */
    @JvmStatic
    fun submitScreeningAnswers(handler: SubscriptionHandler?, answers: Map<String, String>, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?,
                               networkId: Long = LocalServer.networkId) =
        request(onSuccess, onError) { LocalServer.submitScreeningAnswers(answers, networkId) }

    /** The plans the network sells its membership on, each with its name and price; none for most. */
    @JvmStatic
    fun getNetworkPlans(networkId: Long): List<Pair<String, com.syrino.android.data.json.finance.PlanData>> =
        LocalServer.networkPlans[networkId].orEmpty().map { "${it.name} · ${it.price}" to com.syrino.android.data.json.finance.PlanData(it.id, it.interval) }

    /** Whether the network's members may sign in through its own sign-in service (single sign-on). */
    @JvmStatic
    fun isSsoEnabled(networkId: Long): Boolean = networkId in LocalServer.ssoNetworkIds

    /** The questions the network asks a new member; none for most. */
    @JvmStatic
    fun getScreeningQuestions(networkId: Long): List<String> = LocalServer.screeningQuestions[networkId].orEmpty()

    /** Asks for access to the network through the member's wallet at [address]. */
    @JvmStatic
    fun beginWalletAccess(handler: SubscriptionHandler?, address: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.beginWalletAccess(address) }

    /** Joins the space for the signed-in member. */
    @JvmStatic
    fun joinSolmeBex(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.joinSpace(LocalServer.space(spaceId).type, spaceId) }

    /** The network's members. */
    @JvmStatic
    fun getNetworkMembers(): List<PersonThinData> = LocalServer.members.values.map { person(it) }

    /** The members the signed-in member blocked. */
    @JvmStatic
    fun getBlockedMembers(): List<PersonThinData> = LocalServer.blacklists[LocalServer.signedInMemberId].orEmpty().map { person(LocalServer.members.getValue(it)) }

    /** The network's hosts: those hosting its spaces. */
    @JvmStatic
    fun getNetworkHosts(): List<PersonThinData> = LocalServer.spaces.values.map { it.hostId }.distinct().map { person(LocalServer.members.getValue(it)) }

    /** Where the signed-in member's request to join the space stands. */
    @JvmStatic
    fun getInviteRequestStatus(handler: SubscriptionHandler?, spaceId: Long,
                               onSuccess: MNConsumer<in com.syrino.android.data.json.user.InviteRequestUpdateData>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            com.syrino.android.data.json.user.InviteRequestUpdateData(LocalServer.inviteRequestStatus(spaceId), isPrivateHostApproval = true)
        }

    /**
     * Uploads a file for a draft: [onProgress] hears 0 as it starts; the asset (a video when
     * [isVideo]), with its id and address, goes to [onSuccess].
     */
    @JvmStatic
    fun uploadAsset(handler: SubscriptionHandler?, fileUrl: String, isVideo: Boolean, onProgress: MNConsumer<in Int>?,
                    onSuccess: MNConsumer<in com.syrino.android.features.content.shared.data.DraftAsset>?, onError: MNConsumer<in CommandError>?) {
        onProgress?.accept(0)
        fetch(onSuccess, onError) {
            val id = LocalServer.uploadAsset(fileUrl)
            if (isVideo) LocalServer.videoAssets.add(id)
            com.syrino.android.features.content.shared.data.DraftAsset("${LocalServer.networkUrl}/assets/$id", isVideo).apply { this.id = id }
        }
    }

    /** The members and the posts (of the space, when [spaceId] names one) found for [term]. */
    @JvmStatic
    fun search(handler: SubscriptionHandler?, term: String, spaceId: Long,
               onSuccess: MNConsumer<in Pair<List<PersonThinData>, List<com.syrino.android.features.feed.models.PostCard>>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            LocalServer.search(term, spaceId).let { (members, posts) -> members.map { person(it) } to posts.map { card(it) } }
        }

    /** The first [count] of the signed-in member's spaces' notification settings; more follow when there are. */
    @JvmStatic
    fun getNotificationSettings(handler: SubscriptionHandler?, count: Int, onSuccess: MNConsumer<in com.syrino.android.data.json.ListData>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            val all = LocalServer.notificationSettings()
            com.syrino.android.data.json.ListData(all.take(count).map { (space, on) -> com.syrino.android.data.json.NotificationSettingsData(space.id.toString(), space.name, on) }, all.size > count)
        }

    @JvmStatic
    fun updateNotificationSetting(handler: SubscriptionHandler?, key: String, enabled: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.updateNotificationSetting(key.toLongOrNull() ?: -1, enabled) }

    /** Whether others may answer the signed-in member's posts privately. */
    @JvmStatic
    fun getPrivateResponsesPref(): Boolean = LocalServer.signedInMemberId in LocalServer.privateResponders

    @JvmStatic
    fun updatePrivateResponsesPref(handler: SubscriptionHandler?, allow: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.updatePrivateResponses(allow) }

    /** The signed-in member deactivates their account: they leave the network. */
    @JvmStatic
    fun leaveNetwork(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.leaveNetwork() }

    /** The wallets linked to the signed-in member: the one they got access with. */
    @JvmStatic
    fun getWallets(handler: SubscriptionHandler?, onSuccess: MNConsumer<in List<com.syrino.android.features.web3.models.json.Wallet>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) {
            listOfNotNull(LocalServer.walletAccess[LocalServer.signedInMemberId]?.let { com.syrino.android.features.web3.models.json.Wallet(it, com.syrino.android.features.web3.constants.WalletProvider.WALLET_CONNECT) })
        }

    /** Posts the quick post [text], with the uploaded assets [assetIds], in the space [spaceId]. */
    @JvmStatic
    fun createQuickPost(handler: SubscriptionHandler?, spaceId: Long, text: String, assetIds: List<Long>, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.createQuickPost(spaceId, text, assetIds) }

    /** Emails the member the list of the networks they belong to. */
    @JvmStatic
    fun sendNetworkList(handler: SubscriptionHandler?, email: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.sendNetworkList(email) }

    /** The signed-in member's conversations. */
    @JvmStatic
    fun getConversations(handler: SubscriptionHandler?, onSuccess: MNConsumer<in List<ConversationData>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.conversations().map(::conversation) }

    /** The signed-in member's notifications, newest first. */
    @JvmStatic
    fun getNotifications(handler: SubscriptionHandler?, onSuccess: MNConsumer<in List<Pair<com.syrino.android.data.json.NotificationData, Boolean>>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.memberNotifications().map { com.syrino.android.data.json.NotificationData(it.id, it.text, it.link) to it.isRead } }

    @JvmStatic
    fun markAllNotificationsRead(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.markAllNotificationsRead() }

    /**
     * Connects to the server's realtime channel: [onEvent] hears each event as the app's data: a
     * post's new reactions (UpdatedReactionsData), a broadcast gone live in a space or ended (LiveSpace), a
     * video's thumbnail captured and its transcoding finished.
     */
    @JvmStatic
    fun subscribeToRealtime(onEvent: MNConsumer<Any>) {
        LocalServer.realtimeListeners.add { event, data ->
            when (event) {
                "reactions" -> com.syrino.android.features.reactions.data.UpdatedReactionsData(com.syrino.android.data.constants.TargetableType.POST, data as Long,
                    LocalServer.postReactions[data].orEmpty().values.flatten().groupingBy { it }.eachCount().map { (emoji, count) ->
                        com.syrino.android.features.reactions.data.EmojiReactionData(emoji, mapOf(emoji to count), count)
                    })
                "live", "live_ended" -> (data as LocalServer.LiveMeeting).let { meeting ->
                    com.syrino.android.app.models.spaces.api.LiveSpace().apply {
                        id = meeting.spaceId
                        meetingId = meeting.id
                        hasEnded = meeting.hasEnded
                        name = meeting.title
                        creatorId = LocalServer.signedInMemberId
                        creator = person(LocalServer.members.getValue(creatorId))
                    }
                }
                "video_thumbnail" -> com.syrino.android.data.json.VideoThumbnailCapturedData(data.toString(), "${LocalServer.networkUrl}/assets/$data/thumbnail.jpg")
                "video_transcoded" -> (data as LocalServer.Post).let { com.syrino.android.data.json.VideoTranscodingFinishedData(it.id, it.authorId, "complete") }
                "chat_message" -> (data as LocalServer.ChatMessage).let { message ->
                    var conversation: com.syrino.android.features.chat.data.Conversation? = null
                    com.syrino.android.features.chat.data.Conversations.getOrFetch(null, message.conversationId, MNConsumer { conversation = it }, MNConsumer { })
                    conversation?.apply { lastMessage = com.syrino.android.features.chat.data.Conversation.ChatMessage(message.id, message.body) }
                }
                "invite_request" -> com.syrino.android.data.json.user.InviteRequestUpdateData(data as String, isPrivateHostApproval = true)
                "typing" -> (data as LocalServer.Typing).let { com.syrino.android.data.json.chat.TypingEventData(it.chatId, person(LocalServer.members.getValue(it.memberId)), it.isTyping) }
                else -> null
            }?.let { MNCallback.safeInvoke(onEvent, it) }
        }
    }

    /** The comments of [postId], around the comment [targetId] when it is not 0: [onSuccess] gets them. */
    @JvmStatic
    fun getComments(handler: SubscriptionHandler?, postId: Long, targetId: Long, onSuccess: MNConsumer<in com.syrino.android.data.json.ListData>?,
                    onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { com.syrino.android.data.json.ListData(LocalServer.comments(postId, targetId.takeIf { it != 0L })) }

    /** The comment [data] on [card], with its author. */
    @JvmStatic
    fun commentOf(card: com.syrino.android.features.feed.models.PostCard, data: com.syrino.android.data.json.CommentData) =
        com.syrino.android.features.content.shared.data.Comment(data.id, card,
            LocalServer.members[data.authorId].let { com.syrino.android.data.models.Person(data.authorId, it?.firstName ?: "", it?.lastName ?: "") }, data.text)

    /** Comments [text] on [postId], or replies with it to the comment [replyToId] when it is not 0. */
    @JvmStatic
    fun createComment(handler: SubscriptionHandler?, postId: Long, text: String, replyToId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.createComment(postId, text, replyToId) }

    /** Changes the text of the comment [commentId] of [postId]. */
    @JvmStatic
    fun editComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, text: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.editComment(postId, commentId, text) }

    /** Posts the poll [question] of [pollType] in the space [spaceId], with the [choices] typed (a list poll's). */
    @JvmStatic
    fun createPoll(handler: SubscriptionHandler?, spaceId: Long, question: String, pollType: String, choices: List<String>, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.createPoll(spaceId, question, pollType, choices) }

    private fun pollCard(poll: LocalServer.Poll): com.syrino.android.features.feed.models.PollCard {
        val author = LocalServer.members.getValue(poll.post.authorId)
        val votes = LocalServer.pollVotes[poll.post.id].orEmpty()
        return com.syrino.android.features.feed.models.PollCard(poll.post.id, poll.post.title,
            com.syrino.android.data.models.Person(author.id, author.firstName, author.lastName), spaceTag(poll.post.spaceId)).apply {
            createdAt = poll.post.createdAt
            choices = poll.choices.mapIndexed { i, text -> com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData(i + 1L, text) }
            this.votes = votes.values.groupingBy { it }.eachCount().toMutableMap()
            votedChoiceId = votes[LocalServer.signedInMemberId]
            hasCurrentUserBookmarked = poll.post.id in LocalServer.bookmarkedPosts[LocalServer.signedInMemberId].orEmpty()
        }
    }

    /** Deletes the comment [commentId] of [postId]. */
    @JvmStatic
    fun deleteComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.deleteComment(postId, commentId) }

    /** The [perPage] messages of the conversation sent before the message [beforeId] (the newest when 0), oldest first. */
    @JvmStatic
    fun getChatMessages(handler: SubscriptionHandler?, conversationId: Long, beforeId: Long, perPage: Int,
                        onSuccess: MNConsumer<List<MessageData>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.chatMessages(conversationId, beforeId, perPage).map(::message) }

    /** Sends a message of the [type] ("text", "image") to the conversation. */
    @JvmStatic
    fun sendChatMessage(handler: SubscriptionHandler?, conversationId: Long, body: String, type: String, onSuccess: MNConsumer<MessageData>?, onError: MNConsumer<CommandError>?) =
        fetch(onSuccess, onError) { message(LocalServer.sendChatMessage(conversationId, body, type)) }

    /** The bundles the network sells. */
    @JvmStatic
    fun getBundles(handler: SubscriptionHandler?, onSuccess: MNConsumer<in List<com.syrino.android.data.json.finance.BundleThinData>>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.saleBundles.values.map { com.syrino.android.data.json.finance.BundleThinData(it.name, it.id) } }

    /** The network [networkId] as the server has it. */
    @JvmStatic
    fun getNetwork(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNConsumer<in com.syrino.android.data.json.space.NetworkData>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { LocalServer.networkData(networkId) }

    /** Creates the network [name] in [categories], the signed-in member its creator; refused without a name. */
    @JvmStatic
    fun createNetwork(handler: SubscriptionHandler?, name: String, categories: List<String>, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.createNetwork(name, categories) }

    /** Whether the signed-in member must set up an authenticator before signing in to [networkId]. */
    @JvmStatic
    fun isMfaSetupRequired(networkId: Long): Boolean = LocalServer.mfaSetupRequired(networkId)

    /** A new authenticator (TOTP) setup for the signed-in member, with the secret the server made. */
    @JvmStatic
    fun createTotpSetup() = com.syrino.android.features.mfa.data.MFATotpSetup(LocalServer.newTotpSecret())

    /** Unlinks the signed-in member's wallet. */
    @JvmStatic
    fun unlinkWallet(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.unlinkWallet() }

    /** The app token the server hands the app before anyone signs in. */
    @JvmStatic
    fun getAppToken(handler: SubscriptionHandler?, onSuccess: MNConsumer<in com.syrino.android.data.json.AppTokenData>?, onError: MNConsumer<in CommandError>?) =
        fetch(onSuccess, onError) { com.syrino.android.data.json.AppTokenData(LocalServer.appToken) }

    /** Whether the sign-in just made waits for the member's authenticator code. */
    @JvmStatic
    fun isMfaTokenRequired(): Boolean = LocalServer.mfaPendingMemberId != 0L

    /** Sends the code the member's authenticator app shows, which completes their sign-in. */
    @JvmStatic
    fun verifyMfaToken(handler: SubscriptionHandler?, code: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.verifyMfaToken(code) }

    /** Saves the signed-in member's answers to the network's custom fields, by field id. */
    @JvmStatic
    fun updateCustomFieldAnswers(handler: SubscriptionHandler?, answers: Map<Long, String>, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) { LocalServer.saveProfileAnswers(answers) }

    /** Saves the signed-in member's name, mini bio, about-me and private-messages preference. */
    @JvmStatic
    fun updateMember(handler: SubscriptionHandler?, user: User, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(onSuccess, onError) {
            LocalServer.saveProfile(user.firstName, user.lastName, user.miniBio, user.introductionText, user.coverPhotoUrl)
            LocalServer.setPrivateMessagesReceiver(user.isPrivateChatEnabled)
        }
}
