package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.utils.ChoiceType
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollCompositeModel
import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostCompositeModel
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A post on its own screen: its card in detail mode. */
class PostFragment : PostDetailFragment(), FeedHost, OnFragmentBackListener, CommentEditHost {
    override val hostContext: Int = FeedContext.DETAIL
    override val isHostDetailMode: Boolean = true
    override lateinit var hostTitle: TitleModel

    val postCard: PostCard? get() = arguments?.getSerializable(KEY_CARD) as PostCard?

    override fun setHostBackgroundColor(color: Int) = setBackgroundColor(color)

    override fun onSetupComponents() {
        setTitle(R.string.screen_post_detail)
        hostTitle = TitleModel.createFor(this)
        TitleComponent(hostTitle).attachToFragment(this)
        (draft as? DraftQuickPost)?.let { return setupQuickPost(it) }
        (draft as? DraftPoll)?.let { return setupPoll(it) }
        val card = postCard ?: return
        // Each post type shows through its own card in detail mode; its Comment opens the composer.
        val composite = compositeOf(card, this, ::openComposer) ?: return
        (composite as? PostCardComposite<*, *, *>)?.let { postComposite ->
            card.onReactionsChangedListener = {
                postComposite.updateReactions(card.reactions, UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, card.postId))
            }
        }
        addBodyComponent(composite)
        loadComments(card)
        setupComposer(card)
    }

    /** The comment composer under the post: Send comments, replies to a comment, or saves the comment being edited. */
    private val composer by lazy { drawer.DeferredProvider(16)() as ComposerBarComponent }

    private fun setupComposer(card: PostCard) {
        composer.model.apply {
            draftRepositoryKey = "post_comment_${card.postId}"
            supportFileAttachments = false
            supportVideoAttachments = false
            hintText = newCommentHint(card)
            onCommitClickListener = { sendComment(card) }
        }
        addFooterComponent(composer)
        if (arguments?.getBoolean(KEY_START_NEW_COMMENT) == true) post { showKeyboard(composer) }
    }

    private fun newCommentHint(card: PostCard) = MNString.fromStringRes(R.string.screen_post_new_comment, card.title.ifEmpty { (card as? QuickPostCard)?.text ?: card.creator.fullName })

    /** Puts the focus in the composer, with [hint] shown while it is empty. */
    private fun openComposer(hint: MNString = composer.model.hintText) {
        composer.model.hintText = hint
        composer.model.markDirty()
        showKeyboard(composer)
    }

    override fun edit(comment: com.syrino.android.features.content.shared.data.Comment) {
        super.edit(comment)
        composer.model.draft.updateContent(comment.text)
        openComposer()
    }

    override fun replyTo(comment: com.syrino.android.features.content.shared.data.Comment) {
        super.replyTo(comment)
        openComposer(MNString.fromStringRes(R.string.chat_post_hint_thread, comment.author.fullName))
    }

    /** Sends what the composer holds; once the server took it, the composer empties and the comments show again. */
    private fun sendComment(card: PostCard) {
        val text = composer.model.draft.content
        composer.model.markBusy()
        val done = MNAction {
            composer.model.draft.clear()
            composer.model.markIdle()
            clearComposerTarget()
            openComposer(newCommentHint(card))
            commentComponents.values.forEach { removeBodyComponent(it) }
            commentComponents.clear()
            loadComments(card)
        }
        val failed = MNConsumer<com.syrino.android.app.network.CommandError> {
            composer.model.markIdle()
            DialogUtil.showError(it)
        }
        editingComment?.let { NetworkPresenter.editComment(this, card.postId, it.id, text, done, failed) }
            ?: NetworkPresenter.createComment(this, card.postId, text, replyingTo?.id ?: 0L, done, failed)
    }

    companion object {
        private const val KEY_CARD = "post_card"
        private const val KEY_START_NEW_COMMENT = "start_new_comment"
        private const val KEY_SCROLL_TO_COMMENT = "scroll_to_comment"

        /** The card shown through its post type's own composite (an event's, its list card, whose tap opens the event), its Comment running [onCommentClick]; null for another type. */
        @JvmStatic
        fun compositeOf(card: PostCard, feedHost: FeedHost, onCommentClick: () -> Unit = {}): com.syrino.android.ui.components.todo.base.BaseComponent<*, *>? = when (card) {
            is ArticleCard -> ArticleComposite(ArticleCompositeModel(card, feedHost, onCommentClick))
            is QuickPostCard -> QuickPostComposite(QuickPostCompositeModel(card, feedHost, onCommentClick))
            is PollCard -> PollComposite(PollCompositeModel(card, feedHost, onCommentClick))
            is EventCard -> EventListCardComponent(com.syrino.android.features.events.screens.EventsFragment.cardModel(card))
            else -> null
        }

        /** The post's screen; with [startNewComment] the composer takes the focus; with [scrollToCommentId] it scrolls to that comment. */
        @JvmStatic
        @JvmOverloads
        fun fromPostCard(card: PostCard, startNewComment: Boolean = false, scrollToCommentId: Long = 0): PostFragment =
            PostFragment().apply { arguments = Bundle().apply { putSerializable(KEY_CARD, card); putBoolean(KEY_START_NEW_COMMENT, startNewComment); putLong(KEY_SCROLL_TO_COMMENT, scrollToCommentId) } }

        /** An empty post screen, where a new post is written. */
        @JvmStatic
        fun create(): PostFragment = PostFragment()

        /** The screen where the [draft] is written; [isNew] when it starts empty. */
        @JvmStatic
        fun create(draft: com.syrino.android.features.content.shared.data.DraftPost<*>, isNew: Boolean): PostFragment =
            PostFragment().also { it.draft = draft }
    }



    /** The post being written here, if any. */
    var draft: com.syrino.android.features.content.shared.data.DraftPost<*>? = null
        private set

    /** The quick post's text, taken up from its stored draft, and the button that posts it. */
    private fun setupQuickPost(draft: DraftQuickPost) {
        draft.restoreFromSharedPrefs()
        // A tap on the title tells in which spaces quick posts can be made (SwitchConsumer 9).
        hostTitle.setOnTitleTextClick(app.callbacks2.SwitchConsumer(draft.owningSpaceTagWithFallback, 9))
        val input = EditModel().setInputStyle(EditComponentInputStyle.MULTILINE)
            .setHintText(MNString.fromStringRes(R.string.quick_post_hint, draft.owningSpaceTagWithFallback.name.get()))
            .setInputText(draft.text).setTextChangeHandler { draft.text = it }
        addBodyComponent(EditComponent(input))
        val attach = addQuickPostButton(R.string.composer_attach_media, ButtonSecondaryStyle(ButtonSize.LARGE, false)) {
            DialogUtil.showMediaChooserDialog(arrayOf("image/*", "video/*"), MNConsumer { picked -> picked.value?.let(::attachToQuickPost) })
        }
        attachment = attach.model
        addQuickPostButton(R.string.composer_post_type, ButtonSecondaryStyle(ButtonSize.LARGE, false)) {
            DialogUtil.showCreatePostMenuDialog(draft, MNConsumer { onPostTypeChosen(draft, it) })
        }
        addQuickPostButton(R.string.quick_post_action, ButtonPrimaryStyle(ButtonSize.LARGE)) {
            NetworkPresenter.createQuickPost(this@PostFragment, draft.owningSpaceTagWithFallback.id, draft.text, draft.assets.map { it.id },
                MNAction {
                    draft.reset()
                    DraftQuickPost.deleteDraftQuickPost(draft.isQuestion)
                    leaveCreation()
                },
                MNConsumer { DialogUtil.showError(it) })
        }
    }

    /** The poll's question and, for a list poll, its choices typed (two to start, more added); Publish posts it in its space. */
    private fun setupPoll(draft: DraftPoll) {
        val space = draft.owningSpaceTagWithFallback
        // The choice fields are made anew with the screen's view.
        draft.choices.clear()
        addBodyComponent(EditComponent(EditModel().setHintText(MNString.fromStringRes(R.string.poll_question_hint, space.name.get()))
            .setInputText(draft.question).setTextChangeHandler { draft.question = it }))
        fun addChoice() {
            val choice = com.syrino.android.features.content.polls.components.PollChoiceComponent.Choice().also { draft.choices.add(it) }
            val component = com.syrino.android.features.content.polls.components.PollChoiceComponent(
                com.syrino.android.features.content.polls.components.PollChoiceComponent.Model(choice))
            val binding = app.ui.action.ActionFunction(component, 11)() as com.syrino.android.databinding.ComponentPollChoiceBinding
            binding.pollChoiceInput.hint = getString(R.string.poll_choice_hint, draft.choices.size)
            binding.pollChoiceInput.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(text: android.text.Editable?) = app.navigation.actions.SettingsActionConsumer2(component, -1).accept(text)
            })
            addBodyComponent(com.syrino.android.ui.components.ViewComponent(component.rootView))
        }
        if (draft.pollType == "list") {
            repeat(2) { addChoice() }
            addFooterComponent(actionButton(R.string.poll_add_choice, ButtonSecondaryStyle(ButtonSize.LARGE, false)) { addChoice() })
        }
        addFooterComponent(actionButton(R.string.quick_post_action, ButtonPrimaryStyle(ButtonSize.LARGE)) {
            NetworkPresenter.createPoll(this, space.id, draft.question, draft.pollType, draft.choices.map { it.text },
                MNAction { leaveCreation() }, MNConsumer { DialogUtil.showError(it) })
        })
    }

    /** Once published, the creation screens close: the member is back where they started (the feed, which shows the new post). */
    private fun leaveCreation() = parentFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)

    private fun actionButton(@androidx.annotation.StringRes textRes: Int, style: ButtonComponentStyle, onClick: () -> Unit) =
        ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(textRes)
            componentStyle = style
            onClickHandler = onClick
        })

    private fun addQuickPostButton(@androidx.annotation.StringRes textRes: Int, style: ButtonComponentStyle, onClick: () -> Unit) =
        actionButton(textRes, style, onClick).also { addBodyComponent(it) }

    /** The quick post's attach button, busy while a picked file uploads. */
    private var attachment: ButtonModel? = null

    /**
     * Uploads the picked file; once uploaded it joins the quick post (ActionDispatcher 1), its name
     * shows, and a video gets its captions switch (ActionDispatcher 0). A failure shows its error.
     */
    fun attachToQuickPost(file: LocalFileInfo) {
        val draft = draft as DraftQuickPost
        val button = attachment ?: return
        val isVideo = file.mimeType?.startsWith("video/") == true
        button.markBusy()
        NetworkPresenter.uploadAsset(this, file.uri.toString(), isVideo, null, MNConsumer { asset ->
            draft.addUploadedAsset(asset, app.deferred.UploadCompleteAction(button))
            addBodyComponent(TextComponent(TextModel().apply {
                text = MNString.fromStringRes(R.string.quick_post_attached, file.name ?: asset.assetUrl.substringAfterLast('/'))
            }))
            if (isVideo) addBodyComponent(SettingsSwitchComponent(
                SettingsSwitchModel().setTitle(R.string.quick_post_captions).setToggled(draft.captionsEnabled).also { captions ->
                    captions.setOnClickHandler { draft.toggleVideoCaptions(it, MNAction { captions.markDirty() }) }
                }))
        }, MNConsumer {
            button.markIdle()
            DialogUtil.showError(it)
        })
    }

    /** Leaving a quick post with text asks whether to keep it as a draft or discard it (DraftPostAction 0 or 1), then leaves. */
    override fun onBack(onContinueBack: MNAction?) {
        val quickPost = draft as? DraftQuickPost
        if (quickPost == null || quickPost.text.isBlank()) return onContinueBack?.run() ?: Unit
        DialogUtil.showSaveOrRevertPostDraftDialog(quickPost, MNConsumer { keep ->
            actions.DraftPostAction(quickPost, MNConsumer<Boolean> { onContinueBack?.run() }, if (keep) 0 else 1).run()
        })
    }

    /** Fetches the post's comments around [target] (none: all of them) through ConsumerDispatcher 0, then shows each under the post, scrolled to the comment the screen was opened at. */
    private fun loadComments(card: PostCard, target: com.syrino.android.data.json.CommentData = com.syrino.android.data.json.CommentData()) {
        val detail = com.syrino.android.features.content.shared.data.PostDetail(card.postId)
        NetworkPresenter.getComments(this, card.postId, target.id, app.deferred.ConsumerDispatcher(detail, target, this,
            MNConsumer<Any?> { detail.updateChildComments(target.replyToId, it as com.syrino.android.data.json.ListData) },
            MNAction {
                comments.clear()
                detail.comments.forEach { comments.add(NetworkPresenter.commentOf(card, it)) }
                val threads = comments.map { mutableListOf(addCommentComponent(com.syrino.android.features.detail.comments.components.CommentModel(it))) }
                comments.forEachIndexed { index, comment ->
                    // Its replies follow it, set in.
                    NetworkPresenter.getChildrenComments(this, card.postId, 0, comment.id, null, null, false, null, MNConsumer { replies ->
                        replies.items.filterIsInstance<com.syrino.android.data.json.CommentData>().forEach {
                            threads[index] += addCommentComponent(com.syrino.android.features.detail.comments.components.CommentModel(NetworkPresenter.commentOf(card, it)))
                                .also { reply -> reply.rootView.apply { setPaddingRelative(paddingStart * 4, paddingTop, paddingEnd, paddingBottom) } }
                        }
                        // The comments after it move back below its replies.
                        threads.drop(index + 1).flatten().filter { it in commentComponents.values }
                            .forEach { it.rootView.let { view -> (view.parent as android.view.ViewGroup).run { removeView(view); addView(view) } } }
                    })
                }
                // Once: a later reload (a comment sent) leaves the scroll where the member is.
                arguments?.run { commentComponents[getLong(KEY_SCROLL_TO_COMMENT)].also { remove(KEY_SCROLL_TO_COMMENT) } }?.rootView?.let { view -> view.post { (view.parent?.parent as? android.widget.ScrollView)?.scrollTo(0, view.top) } }
            }, 0), MNConsumer { DialogUtil.showError(it) })
    }

    /** The comments' components, by comment id. */
    private val commentComponents = mutableMapOf<Long, com.syrino.android.features.detail.comments.components.CommentComponent>()

    /** Shows the comment under the post; its More opens its menu (ConsumerDispatcher 2). */
    private fun addCommentComponent(model: com.syrino.android.features.detail.comments.components.CommentModel): com.syrino.android.features.detail.comments.components.CommentComponent {
        val component = com.syrino.android.features.detail.comments.components.CommentComponent(model)
        addBodyComponent(component)
        commentComponents[model.comment.id] = component
        com.syrino.android.databinding.ComponentCommentBinding.bind(component.rootView).commentMore.setOnClickListener {
            app.deferred.ConsumerDispatcher(model, com.syrino.android.ui.adapters.holders.ComponentViewHolder(component.rootView), this, this, component, 2).accept(null)
        }
        return component
    }

    /** Deletes the comment on the server; once it is gone it leaves the screen, a refusal is shown. */
    override fun deleteComment(comment: com.syrino.android.features.content.shared.data.Comment) =
        NetworkPresenter.deleteComment(this, comment.card.postId, comment.id, MNAction {
            commentComponents.remove(comment.id)?.let { removeBodyComponent(it) }
        }, CallbackConsumer(3))

    /**
     * The other post types offered while writing (DialogUtil's create menus): a poll asks its kind and is written on its
     * own screen, an event or article opens its page in the web UI; a quick discussion is the quick post being written.
     */
    private fun onPostTypeChosen(draft: com.syrino.android.features.content.shared.data.DraftPost<*>, choice: Int) {
        val space = draft.owningSpaceTagWithFallback
        when (choice) {
            ChoiceType.CREATE_POLL -> DialogUtil.showCreatePollMenuDialog(draft, MNConsumer { onPostTypeChosen(draft, it) })
            ChoiceType.CREATE_LIST_POLL, ChoiceType.CREATE_CONTINUOUS_POLL, ChoiceType.CREATE_PERCENTAGE_POLL -> FragmentNavigator.showFragment(
                create(DraftPoll.createForSpace(space, listOf("list", "continuous", "percentage")[choice - ChoiceType.CREATE_LIST_POLL]), true), true)
            ChoiceType.CREATE_EVENT -> WebUiNavigator.inNetwork().createEvent(space).show()
            ChoiceType.CREATE_ARTICLE -> WebUiNavigator.inNetwork().createArticle(space).show()
        }
    }
}
