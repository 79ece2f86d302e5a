/*
 * Builds a chat conversation screen from header, body, footer and informer components around a
 * Conversation that a saved-state view model holds. onSetupComponents runs the setup hooks in a
 * fixed order: conversation listeners, title, avatar header and presence bar, message list, typing
 * indicator and composer. After setup, incoming events go to ConversationDetailConsumer and
 * ConversationClickHandler instances. Scrolling goes through a single LazyListState whose end
 * index depends on isReversed, so rendering and the scroll helpers agree on positions. onResume
 * and onPause toggle the conversation's active flag, and onResume then resyncs, jumps to a
 * go-to-message target, or refreshes when the list is already at its newest item.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.Navigator
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.gif.GifData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.extensions.greenRoomData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.compose.ChatEmptyStateComponent
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Conversation detail screen, built out as a series of header, body and footer components.
 */
@SingleInstanceNavigation
open class BaseConversationDetailFragment :
    FullComponentFragment(), OnFragmentBackListener, ConversationDetailFragmentInterface,
    DisableSpaceContext {
    /**
     * Argument keys read back through the fragment arguments and the saved-state view model, plus
     * the factory that fills them.
     */
    companion object {
        const val ARGUMENT_CONVERSATION = "conversation"
        const val ARGUMENT_INPUT_FOCUSED = "input_focused"

        /**
         * Only the conversation is put in the arguments. navigateToChat adds the input-focus flag
         * afterwards through requireArguments, which works because this method sets a non-null
         * bundle.
         */
        fun create(conversation: Conversation): BaseConversationDetailFragment {
            val fragment = BaseConversationDetailFragment()
            // A freshly constructed fragment has no arguments, so a new Bundle is normally used
            // here.
            val arguments = fragment.arguments ?: Bundle()
            mapOf(ARGUMENT_CONVERSATION to conversation).forEach { (key, value) ->
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // Receives the GIF picked through the fragment result
    private var gifSelectedConsumer: MNConsumer<ExternalFileInfo>? = null

    // Scope of the composed body, used to scroll the message list
    private var listScope: CoroutineScope? = null

    /**
     * The factory gets the fragment arguments as default state, which lets the view model read the
     * serialized conversation. requireActivity makes first access fail before the fragment is
     * attached.
     */
    val viewModel: BaseConversationDetailModel by viewModels {
        SavedStateViewModelFactory(requireActivity().application, this, arguments)
    }
    /**
     * Read once, on first access. A missing key makes getBoolean return false.
     */
    private val inputFocused: Boolean by lazy {
        arguments?.getBoolean(ARGUMENT_INPUT_FOCUSED) ?: false
    }
    /**
     * Shared by renderConversation, the scroll helpers and bottomFirstVisibleItemIndex. Index 0
     * with offset 0 is the newest message when the layout is reversed.
     */
    private var listState = LazyListState(0, 0)

    private val openedAt = System.currentTimeMillis()

    /**
     * Set in onSetupConversationModel. onResume refreshes at the end of the list only when this is
     * false, so the true default blocks that refresh until setup has run.
     */
    private var conversationEmptyOrNew: Boolean = true

    //region Components
    val titleHeader = TitleComponent(TitleModel.createFor(this))
    val avatarHeader = AvatarHeaderComponent(AvatarHeaderModel())
    val presenceBar = AvatarBarComponent(AvatarBarModel())
    /**
     * The spinner colour depends on the theme. The spinner is added to the body only while a new
     * or live space chat is being fetched.
     */
    val loadingPlaceholder = SpinnerComponent(SpinnerModel().apply {
        color = ifDarkLight(SpinnerView.Color.LIGHT, SpinnerView.Color.DEFAULT)
    })
    val indicator = ChatTypingComponent(ChatTypingModel())
    val composer = ComposerBarComponent(ComposerBarModel())
    //endregion

    //region Getters
    open val isReversed: Boolean = true

    /**
     * Called after each presence page fetch. The bar is redrawn only when the count is positive
     * and is then marked idle. For example, a count of 0 just marks it idle, and a count of 12
     * marks it dirty and then idle.
     */
    open val memberPresenceFetchNextOnSuccess: MNConsumer<Int> = MNConsumer { totalFetchedCount ->
        if (totalFetchedCount > 0) {
            presenceBar.model.markDirty()
        }
        presenceBar.model.markIdle()
    }

    /**
     * Picks one of two colour resources for the dark or light theme and resolves it. Subclasses
     * may override it, and onSetupComponents applies it first.
     */
    @get:ColorInt
    open val backgroundColor: Int
        get() = resolveColor(ifDarkLight(2131099877, 2131100644))

    /**
     * Read through the view model on every access, so it reflects the conversation the view model
     * currently holds.
     */
    val conversation: Conversation
        get() = viewModel.conversation

    override val conversationId: Long
        get() = conversation.id

    /**
     * True only when the conversation starter flag is enabled and the conversation is a private
     * chat.
     */
    internal val shouldHaveConversationStarter: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_STARTER) &&
            conversation.isPrivateChat()
    //endregion

    //region Setup
    override fun onSetupComponents() {
        // The order matters. The conversation's state and listeners are set before the title and
        // header read them, and the header, body and footer components are added in screen order.
        setBackgroundColor(backgroundColor)
        onSetupConversation()
        onSetupTitle()
        onSetupHeader()
        onSetupBody()
        onSetupFooter()

        setFloatingBadgeTitle(R.string.unread_messages)
        // Tapping the unread badge scrolls to the newest message with animation and hides the
        // badge.
        setFloatingBadgeClickListener {
            scrollListToEnd(true)
            setShouldShowFloatingBadge(false)
        }

        // New or live space chats that are not threads show the spinner and try fetching. Every
        // other case builds the title at once. A new thread, for example, goes straight to
        // updateTitle.
        if ((conversation.isNew() || conversation.isLiveSpaceChat()) && !conversation.isThread()) {
            addBodyComponent(loadingPlaceholder)
            conversation.tryFetchingIfNew(this, MNConsumer(ConversationDetailConsumer(this, 4)::accept))
        } else {
            updateTitle()
        }

        // Runs on both branches, so current-user reactions are requested even while a new
        // conversation is still fetching.
        conversation.fetchCurrentUserReactions()
    }

    open fun onSetupConversation() {
        // The empty-or-new state is captured before any listener is registered, so later messages
        // do not change what onResume sees for this session.
        onSetupConversationModel()
        val conversation = conversation
        conversation.setMessageEventListener(ConversationDetailConsumer(this, 2)::accept)
        // After a reconnect, a full sync runs through refresh with its no-op callbacks.
        conversation.setOnReconnectedListener {
            refresh()
        }
        // Subclasses that turn typing off also skip the indicator component in onSetupFooter and
        // the composer's typing listener, so all three stay in step.
        if (shouldShowTypingIndicator()) {
            conversation.setTypingEventListener(ConversationDetailConsumer(this, 3)::accept)
        }
    }

    open fun onSetupConversationModel() {
        conversationEmptyOrNew = conversation.isEmpty() || conversation.isNew()
    }

    open fun onSetupTitle() {
        // When the title component is disabled, this setup and updateTitle both do nothing.
        if (!shouldHaveTitleComponent()) return

        titleHeader.model.apply {
            val muteIcon = if (conversation.isMuted()) R.drawable.ic_notifications_off_filled else null
            // The first matching branch wins. A conversation that is both new and single-user gets
            // a cleared title. Multi-user gets an avatar title without a divider, single-user gets
            // the paired member with a divider, a thread gets the thread string, and anything else
            // gets an avatar title with a divider.
            when {
                conversation.isNew() -> {
                    clearTitle()
                    toggleBottomDivider(false)
                }

                conversation.isMultiUser() -> {
                    setAvatarTitle(
                        conversation.firstAvatarUrl,
                        conversation.title,
                        muteIcon,
                    )
                    toggleBottomDivider(false)
                }

                conversation.isSingleUser() -> {
                    // If there is no paired member, no person title is set, but the divider is
                    // still shown.
                    conversation.getPairedMember()?.let {
                        setPersonTitle(it, Avatar.UpdateTrackingMode.ALL_STATUS)
                    }
                    toggleBottomDivider(true)
                }

                conversation.isThread() -> setTitle(MNString.fromStringRes(R.string.chat_title_thread_conversation))

                else -> {
                    setAvatarTitle(
                        conversation.firstAvatarUrl,
                        conversation.title,
                        muteIcon,
                    )
                    toggleBottomDivider(true)
                }
            }

            colorStyle = ifDarkLight(
                TitleColorStyle.DEFAULT_DARK,
                TitleColorStyle.DEFAULT,
            )
            cornerStyle = 0
            val dismissCallback = { dismiss() }
            // For group chats this setTitle runs after the branch above, so it is the last title
            // call.
            if (conversation.isGroupChat()) setTitle(conversation.title)

            // The close icon dismisses the screen, and the text button opens the conversation's
            // more menu.
            setPrimaryRightIcon(R.drawable.ic_x) { dismissCallback() }
            setPrimaryRightTextButton(R.string.feed_action_more, MNAction { showConversationMoreMenu() })
        }
        // Attached only after the model is fully configured.
        titleHeader.attachToFragment(this)
    }

    open fun onSetupHeader() {
        // The avatar header is configured, then hidden and added. updateTitle later decides
        // whether it is shown for empty conversations.
        with(avatarHeader.model) {
            title = conversation.title

            conversation.run {
                when {
                    // A single-user conversation tracks the paired member with full status. Every
                    // other kind shows the first avatar URL.
                    isSingleUser() -> {
                        person = getPairedMember()
                        updateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
                    }
                    else -> {
                        avatarUrl = firstAvatarUrl
                    }
                }

                iconImage = if (isMuted()) R.drawable.ic_notifications_off_filled else null
            }
            gone()
        }.let { addHeaderComponent(avatarHeader) }

        // The presence bar is built only for multi-user conversations.
        if (conversation.isMultiUser()) {
            val presenceModel = presenceBar.model
            // The bar is marked busy before a data source is chosen, so it shows loading until a
            // handler or a fetch marks it idle.
            presenceModel.markBusy()
            presenceModel.apply {
                showFullName = false
                showSeeMore = true
                avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
                backgroundColorRes = ifDarkLight(R.color.gray100, R.color.white)

                // A partial conversation already knows its members, so the bar goes idle at once.
                // Any other conversation gets member presence for the whole conversation and
                // fetches its first page.
                setDataSource(when {
                    conversation.isPartialConversation() -> {
                        presenceModel.markIdle()
                        ChatSelectedMemberPresence(
                            conversation.getPairedMembers().map { Avatar.createForPerson(it) }
                        ).apply {
                            // The bar stays busy while the two counts differ and goes idle when
                            // they match. For example, 3 and 5 keep it busy, while 5 and 5 make it
                            // idle.
                            setDataChangedHandler { left, total ->
                                if (left != total) {
                                    presenceModel.markBusy()
                                } else {
                                    presenceModel.markIdle()
                                }
                            }
                            registerPresenceMonitoring()
                        }
                    }

                    else -> {
                        MemberPresence.createForConversation(conversation).apply {
                            setDataChangedHandler { left, total ->
                                if (left != total) {
                                    presenceModel.markBusy()
                                } else {
                                    presenceModel.markIdle()
                                }
                            }
                            registerPresenceMonitoring()
                            // The first page loads in the fragment's lifecycle scope and reports
                            // through memberPresenceFetchNextOnSuccess.
                            lifecycleScope.launch {
                                this@apply.fetchNext(memberPresenceFetchNextOnSuccess)
                            }
                        }
                    }
                })

                setOnAvatarClickListener(onSetupUserProfileClick())
                setOnSeeMoreClickListener {
                    // "See more" fetches the next page through the same success consumer. If there
                    // is no data source, nothing happens.
                    presenceBar.model.dataSource?.fetchNext(memberPresenceFetchNextOnSuccess)
                }
            }

            addHeaderComponent(presenceBar)
        }

        // A themed separator closes the header area, below the presence bar when one is shown.
        addHeaderComponent(DividerComponent.separator(
            ifDarkLight(MNColor.grey_3, MNColor.borderColor),
            true,
        ))
    }

    open fun onSetupBody() {
        // The scope is re-captured on each composition, so the public scope property stays null
        // until the body has composed once.
        addBodyComponent {
            listScope = rememberCoroutineScope()
            // An empty conversation renders only the empty state and returns before the message
            // list is built.
            if (conversation.isEmpty()) {
                EmptyChatState()

                return@addBodyComponent
            }
            // The list gets the shared listState and isReversed, which keeps the indices used by
            // lastItemIndex and scrollToIndex the same as the rendered ones.
            renderConversation(
                conversation = conversation,
                chatClickHandler = ConversationClickHandler(this, 4),
                chatLongClickHandler = ConversationClickHandler(this, 3),
                onReactionClick = { message, reaction -> updateMessageReaction2(message, reaction) },
                onAddReactionClick = { handleOpenEmojiPicker(it) },
                onUrlClick = onSetupLinkClickHandler(),
                onProfileClick = onSetupUserProfileClick(),
                reverseLayout = isReversed,
                listState = listState,
            )
        }
    }

    open fun onSetupFooter() {
        // The typing indicator starts hidden and sits in the informer area.
        if (shouldShowTypingIndicator()) {
            indicator.model.gone()
            addInformerComponent(indicator)
        }

        // The composer is fully configured before it is added to the footer.
        onSetupComposerBar()
        addFooterComponent(composer)

        // The keyboard opens on arrival only when input focus was requested and there is either no
        // go-to-message data or a reply id of -1 or less. For example, focus plus empty go-to data
        // scrolls to the end and shows the keyboard. The work is posted so it runs after layout.
        if (inputFocused &&
            (!viewModel.conversation.goToMessageData.isNotEmpty() ||
                    conversation.goToMessageData.replyToId <= -1L)
        ) {
            post {
                scrollListToEnd(false)
                showKeyboard(composer)
            }
        }
    }

    open fun onSetupComposerBar() {
        composer.model.also { componentModel ->
            componentModel.spaceId = viewModel.conversationId
            componentModel.analyticsContext.setScreenName("chat")
            componentModel.hashtagEntityType = HashtagEntityType.CHAT
            componentModel.hashtagField = HashtagField.TEXT
            componentModel.supportFileAttachments = false
            componentModel.supportVideoAttachments = false

            // An empty DraftChat is stored when none exists under the key, so the composer always
            // finds a draft entry.
            if (DraftRepository[conversation.draftRepositoryKey].isNull()) {
                DraftRepository[conversation.draftRepositoryKey] = DraftChat()
            }

            // Threads use the reply-in-thread hint and other chats use the message-to hint. Both
            // name the view model's recipient.
            val placeHolder = when {
                conversation.isThread() ->
                    MNString.fromStringRes(R.string.chat_placeholder_text_reply_thread_to,
                        viewModel.messageRecipient
                    )
                else -> MNString.fromStringRes(
                    R.string.chat_placeholder_text_message_to,
                    viewModel.messageRecipient
                )
            }
            componentModel.draftRepositoryKey = conversation.draftRepositoryKey
            componentModel.apply {
                contrastStyle = ifDarkLight(ContrastStyle.DARK, ContrastStyle.DEFAULT)
                commitButtonTextRes = R.string.label_send
                hintText = placeHolder
                // Image and file attachment clicks do nothing. The file and video flags are also
                // turned off above.
                onAttachImageClickListener = { _, _ -> }
                onAttachFileClickListener = { }
                // The GIF click only stores a consumer. The picked GIF arrives later through
                // onFragmentResult, which hands it to this consumer to add as an attachment.
                onAttachGifClickListener = { _, _ ->
                    gifSelectedConsumer = MNConsumer { fileInfo -> this@apply.addAttachment(fileInfo) }
                }

                // Pressing send is handled by a ConversationDetailConsumer built with this
                // fragment.
                onCommitClickListener = ConversationDetailConsumer(this@BaseConversationDetailFragment, 1)::accept

                if (shouldShowTypingIndicator()) {
                    // Typing state from the composer is forwarded to the conversation, matching
                    // the typing listener registered in onSetupConversation.
                    onTypingListener = { status ->
                        viewModel.conversation.setTypingInConversation(status)
                    }
                }
            }
        }
    }
    //endregion

    open fun onSetupLinkClickHandler(): (String) -> Unit = ConversationResultHandler(17)::accept

    /**
     * Message taps do nothing inside a thread or while the green room is active. Otherwise the
     * tapped conversation loads in the lifecycle scope.
     */
    open fun onChatMessageClickHandler(newConversation: Conversation) {
        when {
            this.conversation.isThread() || isGreenRoomActive() -> return
            else -> {
                lifecycleScope.launch {
                    loadConversationCoroutine(newConversation, this@BaseConversationDetailFragment)
                }
            }
        }
    }

    open fun onChatMessageLongClickHandler(conversation: Conversation) {
        // Copy is offered only for text or emoji messages. Reply in thread needs this screen not
        // to be a thread, threads enabled on the message, and no active green room.
        val items = buildList {
            if (conversation.getMessageData().type == "text" || conversation.getMessageData().type == "emoji") {
                add(
                    ActionWithTitle(R.string.label_copy) {
                        copyTextToClipboard(conversation.getMessageData().body_markdown)
                    }
                )
            }
            if (!this@BaseConversationDetailFragment.conversation.isThread() &&
                conversation.areThreadsEnabled
                && !isGreenRoomActive()
            ) {
                add(
                    ActionWithTitle(R.string.label_reply_in_thread) {
                        lifecycleScope.launch {
                            // Opens the message's thread with the composer focused.
                            navigateToChat(conversation.id, true)
                        }
                    }
                )
            }
        }
        // When neither action applies, for example an image message inside a thread, no dialog is
        // shown.
        if (items.isNotEmpty()) {
            val content = LongClickDialogContent(this, conversation, items)
            SmallDialog { content(this) }.show()
        }
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // The result is read as GifData, and its original URL becomes an image/gif file. The
        // consumer exists only after the GIF attach button has been tapped.
        val fileInfo = ExternalFileInfo.create("image/gif", (result as GifData).originalUrl)
        MNCallback.safeInvoke(gifSelectedConsumer, fileInfo)
    }

    /**
     * Profile taps are passed on as a person id to a ConversationClickHandler.
     */
    open fun onSetupUserProfileClick(): (Long) -> Unit = { personId ->
        ConversationClickHandler(this, 0)(personId)
    }

    override fun onBack(onContinueBack: MNAction?) {
        // A dirty draft asks before discarding, and onContinueBack travels with the clear action.
        // A clean draft continues back at once.
        if (conversation.draft.isDirty()) {
            DialogUtil.showDraftDirtyDiscardDialog(ConversationDraftClearAction(this, onContinueBack, 0), {})
        } else {
            onContinueBack?.run()
        }
    }

    //region Public
    fun refresh(
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<in CommandError> = MNConsumer { }
    ) {
        // Syncs in the lifecycle scope, so the sync is cancelled with the fragment. The result
        // goes to the success or error callback, which default to no-ops.
        lifecycleScope.launch {
            conversation.sync().then(onSuccess, onError)
        }
    }

    open fun updateTitle() {
        // Returns early when the title component is disabled.
        if (!shouldHaveTitleComponent()) return

        val iconRes = if (conversation.isMuted()) {
            R.drawable.ic_notifications_off_filled
        } else {
            null
        }
        // Empty conversations show the avatar header. Populated ones move the identity into the
        // title header and hide the avatar header.
        if (conversation.isEmpty()) {
            avatarHeader.model.apply {
                title = conversation.title
                avatarUrl = conversation.firstAvatarUrl
                iconImage = iconRes
                updateTrackingMode = when {
                    conversation.isSingleUser() -> Avatar.UpdateTrackingMode.ALL_STATUS
                    else -> Avatar.UpdateTrackingMode.NONE
                }

                when {
                    // The tap behaviour depends on the kind. Single-user opens the paired member's
                    // profile, group does nothing, all-member chat passes an avatar gutter model
                    // to the consumer, and any other kind is only logged.
                    conversation.isSingleUser() -> setOnClickHandler {
                        conversation.getPairedMember()?.let {
                            Navigator.navigateToUserProfileInNavigationStack(it.user_id)
                        }
                    }
                    conversation.isGroupChat() -> setOnClickHandler { }
                    conversation.isSolmeBexAllMemberChat() -> setOnClickHandler {
                        ConversationDetailConsumer(this@BaseConversationDetailFragment, 0).accept(AvatarGutterModel(conversation.firstAvatarUrl))
                    }
                    else -> Timber.e(
                        """
                            Cannot set avatar header state: unknown empty conversation type.
                        """.trimIndent()
                    )
                }

                // The header is shown and redrawn here, then hidden again below for group chats.
                // Only non-group empty conversations stay visible.
                toggleGone(false)
                markDirty()
            }

            avatarHeader.model
                .toggleGone(conversation.isGroupChat())
        } else {
            when {
                conversation.isSingleUser() -> titleHeader.model.apply {
                    // A tap on the person title is passed to a ConversationDetailConsumer along
                    // with the member.
                    conversation.getPairedMember()?.run {
                        setPersonTitle(this, Avatar.UpdateTrackingMode.ALL_STATUS) {
                            ConversationDetailConsumer(this@BaseConversationDetailFragment, 7).accept(this)
                        }
                    }
                    toggleBottomDivider(true)
                    markDirty()
                }.let { avatarHeader.model.apply { toggleGone(true) } }

                conversation.isGroupChat() -> titleHeader.model.apply {
                    setTitleIcon(
                        conversation.title,
                        iconRes,
                        ConversationDetailConsumer(this@BaseConversationDetailFragment, 5)::accept,
                    )
                    toggleBottomDivider(false)
                    markDirty()
                    avatarHeader.model.apply { toggleGone(true) }
                }

                conversation.isSolmeBexAllMemberChat() -> titleHeader.model.apply {
                    // Tapping the title opens the about page of the space that owns this chat.
                    setAvatarTitle(conversation.firstAvatarUrl, conversation.title, iconRes) {
                        Navigator.operation()
                            .showSpaceAboutPage(conversation.solmeBexMicro.id)
                            .add()
                    }
                    toggleBottomDivider(false)
                    markDirty()
                }.let { avatarHeader.model.toggleGone(true) }

                else -> Timber.e(
                    """
                        Cannot set avatar header state: unknown populated conversation type.
                    """.trimIndent()
                )
            }
            // Every populated branch ends with the avatar header hidden, including the one that
            // only logs.
            avatarHeader.model.toggleGone(true)
        }
    }

    @CallSuper
    open fun onMessage(messagePayload: ChatMessagePayload) {
        // The title is rebuilt for every payload, not only for new messages.
        updateTitle()

        if (messagePayload.isNewMessage()) {
            // When the list is at its newest item, it follows the new message. Otherwise the
            // unread badge appears, and it hides again when tapped.
            when {
                isScrolledToLastItem() -> {
                    scrollListToEnd(true)
                    // By default this is true only while resumed, so messages that arrive while
                    // paused are not marked read here.
                    if (shouldMarkMessagesRead()) {
                        conversation.markRead(this)
                    }
                }

                else -> {
                    setFloatingBadgeTitle(R.string.unread_messages)
                    setShouldShowFloatingBadge(true)
                }
            }
        }
    }

    @CallSuper
    open fun onMessageSent() {
        // After a send, the composer leaves its busy state and the list scrolls to the newest
        // message.
        composer.model.markIdle()
        scrollListToEnd(true)
    }

    fun updateMessageReaction2(conversationItem: Conversation, reaction: String){
        // In all-member chats, reacting needs space membership. Every other chat applies the
        // reaction directly by message id.
        if (conversation.isSolmeBexAllMemberChat()) {
            runIfSolmeBexMember {
                viewModel.conversation.updateMessageReaction(conversationItem.getMessageData().id, reaction)
            }
        } else {
            viewModel.conversation.updateMessageReaction(conversationItem.getMessageData().id, reaction)
        }
    }

    fun handleOpenEmojiPicker(message: Conversation) {
        // The picker is gated the same way as reactions. The two consumers differ only in their
        // selector value.
        if (conversation.isSolmeBexAllMemberChat()) {
            runIfSolmeBexMember {
                EmojiPickerDialog(EmojiReactionConsumer(this, message, 0)).show()
            }
        } else {
            EmojiPickerDialog(EmojiReactionConsumer(this, message, 1)).show()
        }
    }

    private fun runIfSolmeBexMember(function: () -> Unit) {
        // The space is looked up by this conversation's id.
        val space = SolmeBex.get(conversationId)

        // Non-members get a join dialog instead. With the privacy flag on, both dialog callbacks
        // are no-ops, so the action does not run. The legacy dialog runs it from its callback.
        if (space.isMember()) {
            function.invoke()
        } else {
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                    space.id,
                    space.name.toMNString(),
                    space.isAccessGated,
                    space.isJoinable,
                    Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS) &&
                        if (User.current().isLimitedMember()) {
                            !space.hasSpaceAboutPlanAccess
                        } else {
                            !space.hasSpaceAboutPlanAccess && !space.isJoinable
                        },
                    {},
                    {}
                )
            } else {
                DialogUtil.legacyShowJoinOwningSpaceDialog(space) { function() }
            }
        }
    }

    private suspend fun navigateToChat(chatId: Long, focusInput: Boolean) {
        // The target chat comes from cache or the network. The new fragment's arguments get the
        // focus flag before navigation, and fetch errors are ignored.
        Conversations.getOrFetch(
            this,
            chatId,
            onSuccess = { chat ->
                val fragment = create(chat)
                fragment.requireArguments().putBoolean(ARGUMENT_INPUT_FOCUSED, focusInput)
                Navigator.goTo(fragment)
            },
            onError = {}
        )
    }

    override fun externalRefresh() {
        refresh()
    }

    fun scrollListToEnd(animate: Boolean = true) {
        // The end index comes from lastItemIndex, and scrollToIndex checks its bounds.
        scrollToIndex(lastItemIndex(), animate)
    }

    /**
     * In a reversed layout the newest item is index 0. Otherwise it is the last message index.
     */
    fun lastItemIndex(): Int = if (isReversed) {
        0
    } else {
        conversation.getMessagesLastIndex()
    }

    /**
     * Reversed, the bottom of the screen is the first visible item. Otherwise it is the last
     * visible item, or 0 when nothing is laid out.
     */
    fun bottomFirstVisibleItemIndex(): Int = if (isReversed) {
        listState.firstVisibleItemIndex
    } else {
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }

    /**
     * For example, in a reversed list whose first visible index is 0, this is true.
     */
    fun isScrolledToLastItem() = bottomFirstVisibleItemIndex() == lastItemIndex()
    //endregion

    //region Private
    @Composable
    private fun EmptyChatState() {
        // Single-user chats prefer the paired member's first name and fall back to the title.
        // Other chats use the title.
        val replyName = if (conversation.isSingleUser()) {
            conversation.getPairedMember()?.firstName
                ?: conversation.title
        } else conversation.title
        ChatEmptyStateComponent(
            ChatEmptyStateModel(
                conversation.recipientId,
                replyName,
                conversation.isSingleUser()
            ),
            Modifier
                .fillMaxWidth()
                .padding(MNTheme.spaces.spacing300),
        ) {
            // The empty state's content comes from EmptyChatStateContent built with this fragment.
            EmptyChatStateContent(this@BaseConversationDetailFragment)()
        }
    }

    /**
     * Without green room data the ids cannot match, so this is false.
     */
    fun isGreenRoomActive() = Network.current().greenRoomData?.id == conversation.id

    private fun scrollToIndex(index: Int, animate: Boolean = true) {
        // Indices outside 0 to the last message index are logged and ignored. For example, -1 is
        // rejected.
        if (index < 0 || index > conversation.getMessagesLastIndex()) {
            Timber.w("Invalid index $index.")
            return
        }

        // The scroll is posted as a task carrying the animate flag and the index.
        post(ConversationLaunchTask(this, animate, index))
    }

    fun sendMessageWithDraft(onComplete: MNAction) {
        // On success, the draft-clear action wraps a callback that calls onMessageSent and then
        // onComplete. On failure, only onComplete runs.
        conversation.sendMessage(
            this,
            conversation.draft,
            ConversationDraftClearAction(this, {
                onMessageSent()
                onComplete.run()
            }, 1),
            { onComplete.run() }
        )
    }

    /**
     * Overridable hooks that subclasses use to turn parts of setup and resume on or off.
     */
    open fun shouldShowTypingIndicator() = true

    open fun enableNestedScrolling() = false

    /**
     * By default, read marking happens only while resumed.
     */
    open fun shouldMarkMessagesRead() = isResumed

    open fun shouldUpdateResume() = true

    open fun shouldHaveTitleComponent() = true

    override fun isPopupNavigation(): Boolean = true
    //endregion

    //region Lifecycle
    override fun onPause() {
        // Marked inactive before the superclass pause runs.
        conversation.setConversationActive(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Marked active on every resume. The steps after it run only when shouldUpdateResume
        // allows.
        conversation.setConversationActive(true)
        if (!shouldUpdateResume()) {
            return
        }

        if (shouldMarkMessagesRead()) {
            conversation.markRead(this)
        }

        // Priority order: a disconnect resets its flag and resyncs. Otherwise a go-to-message
        // target is handled. Otherwise the conversation refreshes when it is populated and shown
        // at its newest item.
        if (conversation.wasDisconnected) {
            lifecycleScope.launch {
                conversation.wasDisconnected = false
                refresh()
            }
        } else if (viewModel.conversation.goToMessageData.isNotEmpty()) {
            // A reply id above -1 outside a thread opens the replied message's thread with focus.
            // Otherwise the target message is found and the list jumps to its position.
            if (!conversation.isThread() && viewModel.conversation.goToMessageData.getReplyToId() > -1) {
                val message = conversation.find {
                    val item: Conversation = it
                    item.getMessageData().id == viewModel.conversation.goToMessageData.getReplyToId()
                }

                message?.let {
                    lifecycleScope.launch {
                        navigateToChat(it.id, true)
                    }
                }
            } else {
                val message = conversation.find {
                    val item: Conversation = it
                    item.getMessageData().id == viewModel.conversation.goToMessageData.getMessageId()
                }

                message?.let {
                    val index = conversation.getItemPosition(it)
                    lifecycleScope.launch {
                        // The jump happens without animation, and nothing happens if the message
                        // is not found.
                        listState.scrollToItem(index)
                    }
                }
            }
        } else if (!conversationEmptyOrNew && isScrolledToLastItem()) {
            // Check to see if we have any new messages to retrieve
            refresh({ scrollListToEnd() }, {})
        }
    }
    //endregion

    override fun canScrollDown() = true

    override fun canScrollUp() = true

    /**
     * The body itself reports no scrolling, while up and down scrolling are allowed.
     */
    override fun canBodyScroll() = false

    /** The scope of the composed message list; null until the body has composed. */
    val scope: CoroutineScope? get() = listScope

    /** Scrolls the message list to the index, animated or at once. */
    suspend fun conversationLaunch(animate: Boolean, index: Int) {
        // Uses the same listState that renderConversation receives.
        if (animate) listState.animateScrollToItem(index) else listState.scrollToItem(index)
    }

    /** Opens the conversation with the id. */
    suspend fun conversationAccess(chatId: Long) = navigateToChat(chatId, false)

    /** The start of the conversation while it has no messages. */
    @Composable
    fun renderEmptyChatState() = EmptyChatState()

    /**
     * The title's more menu for the kind of conversation: mute or unmute (through
     * ConversationMuteAction), and in a pair chat follow, block and report the member.
     */
    fun showConversationMoreMenu() {
        // "toggle_mute" runs the mute action with the current state and then rebuilds the title.
        // "edit_conversation" is only logged. Any other selection goes to the paired member's menu
        // handling, which resyncs the app session afterwards.
        val onSelection = MNConsumer<String> { selection ->
            when (selection) {
                "toggle_mute" -> {
                    val muted = conversation.isMuted
                    actions.ConversationMuteAction(conversation, actions.SpaceNotificationAction(muted, conversationId), conversationId, muted).run()
                    updateTitle()
                }
                "edit_conversation" -> Timber.d("Edit conversation $conversationId selected")
                else -> conversation.getPairedMember()?.let {
                    actions.MemberMenuSelection(com.syrino.android.data.models.Person(it.id, it.firstName, it.lastName),
                        MNConsumer { com.syrino.android.app.managers.AppSession.synchronize() }).accept(selection)
                }
            }
        }
        val muted = conversation.isMuted
        // The menu depends on the kind: threads first, then all-member chats, then pair chats,
        // then groups. A pair chat with no paired member shows no menu.
        when {
            conversation.isThread() -> DialogUtil.showThreadConversationMoreMenu(conversationId, muted, onSelection)
            conversation.isSolmeBexAllMemberChat() -> DialogUtil.showAllMemberChatConversationMoreMenu(conversationId, muted, onSelection)
            conversation.isSingleUser() -> conversation.getPairedMember()?.let {
                DialogUtil.showPairConversationMoreMenu(com.syrino.android.data.models.Person(it.id, it.firstName, it.lastName), conversationId, muted, onSelection)
            }
            else -> DialogUtil.showGroupConversationMoreMenu(conversationId, muted, onSelection)
        }
    }
}
