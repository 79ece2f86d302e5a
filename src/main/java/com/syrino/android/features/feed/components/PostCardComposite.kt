/*
 * Builds a post card in a feed out of reusable sub-components, laid out in a vertical split
 * container with header, center and footer slots. Work happens in two passes. The create methods
 * build each piece, inflate its view and store it in a map keyed by component type. The matching
 * add methods later read that piece back, fill its model from the current post card, and attach it
 * to a container. The host's detail flag, read through isDetailMode, decides which pieces exist at
 * all: hero media only in detail mode, and story, media composite and progress bar only outside
 * it.
 */
package com.syrino.android.features.feed.components

import app.feed.postcard.PostCardConsumer
import app.feed.postcard.PostCardFunction
import app.feed.postcard.PostCardReactionHandler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.feed.cards.BaseFeedCardComponent
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.feed.compose.actionbar.ActionBarComponentWrapper
import com.syrino.android.features.feed.compose.actionbar.ActionBarWrapperModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.reactions.components.ReactionsBarComponentWrapper
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

abstract class PostCardComposite<C, M, PC>(model: M) : BaseFeedCardComponent<C, M, PC>(
    model
) where C : PostCardComposite<C, M, PC>, M : PostCardCompositeModel<M, PC>, PC : PostCard {
    /**
     * Holds one component per type, filled by the create methods through putComponent. Most add
     * methods cast the entry with a non-null cast, so calling one before its create method fails
     * at runtime rather than adding nothing.
     */
    private val componentMap = hashMapOf<CardComponentType, BaseComponent<*, *>>()
    var mainContainerComponent: VerticalSplitContainerComponent =
        VerticalSplitContainerComponent(VerticalSplitContainerModel())
    var containerComponent: ContainerComponent = ContainerComponent(ContainerModel())
    var headerContainerComponent: ContainerComponent = ContainerComponent(ContainerModel())
    var footerContainerComponent: ContainerComponent = ContainerComponent(ContainerModel())
    /**
     * Resolved on first use, then shared by every createView call in this class. The cast throws
     * if the call does not return a LayoutInflater.
     */
    private val viewInflater = lazy { PostCardFunction(this, 1)() as LayoutInflater }

    /**
     * The menu result handler marks the post read before passing the result on, which is the same
     * order showMoreMenu uses.
     */
    fun addActionBar(container: ContainerComponent = containerComponent) {
        val actionComponent = componentMap[CardComponentType.ACTION_BAR] as ActionBarComponent
        actionComponent.withTopMarginRes(R.dimen.spacing_large)
        actionComponent.model.apply {
            setFeedCardModel(model.cardModel)
            setFeedHost(model.feedHost)
            setThemeContext(postCard.contextTheme)
            setStyle(postCard.contrastStyle)
            setOnAddReactionClick { showEmojiPicker() }
            setOnCommentClick(actions.PostMoreAction(model.feedHost.hostContext, MNConsumer { model.onCommentClick() }, postCard))
            setOnMoreMenuResult { makePostRead(); PostCardConsumer(this@PostCardComposite, 2).accept(it) }
        }
        container.addChild(actionComponent)
    }

    /**
     * Click listeners are wired through the model rather than attached by the component itself, so
     * avatar, title, click and long-click all route back into this card.
     */
    fun addAttributionTitle(container: ContainerComponent = containerComponent) {
        val attributionComponent =
            componentMap[CardComponentType.ATTRIBUTION_TITLE] as AttributionComponent
        attributionComponent
            .setSkipAttachingClickListeners(true)
            .model
            .setOnAvatarAndTitleClickListener { PostCardConsumer(this, 0).accept(null) }
            .setOnClickHandler(MNDebouncer().debouncedConsumer<AttributionModel>(PostCardReactionHandler(this, 1)))
            .setOnLongClickHandler { onCardLongClicked() }
            .updateFromCard(postCard)
            .setSubTitleText(postCard.buildDateText(isDetailMode(), viewContext))
            .setSubtitleAllCaps(false)
            .markDirty()
        // The contrast is asked for with the detail flag, so the same post can pick a different
        // attribution style in the feed than in the detail screen.
        val contrastStyle = postCard.getStoryAndAttributionContrastStyle(isDetailMode())
        // DARK maps to the on-image style and THEME to the themed style. Any other value,
        // including a new enum entry, falls back to the default style.
        attributionComponent.model.setStyle(
            when (contrastStyle) {
                ContrastStyle.DARK -> AttributionModel.Style.FEED_ON_IMAGE
                ContrastStyle.THEME -> AttributionModel.Style.FEED_THEME
                else -> AttributionModel.Style.FEED_DEFAULT
            }
        )
        container.addChild(attributionComponent)
    }

    fun addHeroMedia(container: ContainerComponent = containerComponent) {
        // Pairs with createHeroMedia, which only stores the component in detail mode. This early
        // return keeps the cast below from failing on a missing entry.
        if (!isDetailMode()) return
        val component = componentMap[CardComponentType.HERO_MEDIA] as ImageComponent
        val videoProxyUrl = postCard.post.headerVideo
        // An empty header video string means the post has an image header only.
        val isVideo = videoProxyUrl.isNotEmpty()
        val width = Config.getScreenWidth(viewContext)
        // The height follows the fixed HD ratio at full screen width and is truncated by toInt.
        // With a width of 1080 and a ratio r, the height is 1080 / r rounded toward zero, and the
        // same value is used for both the image request and the view.
        val height = (width / AspectRatio.HD.ratio).toInt()
        component.model.apply {
            setImageUrl(
                ImgUtil.generateImagePath(
                    postCard.post.headerImageUrl,
                    Config.getScreenWidth(viewContext),
                    height,
                    ImageScale.FILL,
                    ImageFillMode.BLUR
                )
            )
            // A video header shows a play icon and plays the video on click. An image header
            // clears any icon left over from an earlier bind and opens a preview instead.
            if (isVideo) {
                val source = VideoSource.createFromHeader(videoProxyUrl)
                setIconResId(R.drawable.ic_video_play)
                setOnClickHandler { ContentController.playVideo(source).go() }
            } else {
                clearIcon()
                setOnClickHandler { ImgUtil.previewHeaderMedia(postCard.post.headerImageUrl) }
            }
            setImageHeight(height)
        }
        container.addChild(component)
    }

    fun addLocationAndDateText() {
        val component = componentMap[CardComponentType.LOCATION_AND_DATE_TEXT] as TextComponent
        val text = postCard.buildLocationAndDateText(isDetailMode(), viewContext)
        // Formatting is delegated to the card model, which receives the detail flag so it can
        // style the text differently in each mode.
        model.cardModel.setupInformationText(component, isDetailMode(), text)
        containerComponent.addChild(component)
    }

    fun addMediaComposite(
        container: ContainerComponent = containerComponent,
        hasRoundedCorners: Boolean,
        onClickHandler: MNConsumer<MediaAttachmentModel>,
        onLongClickHandler: MNConsumer<MediaAttachmentModel> = MNConsumer<MediaAttachmentModel> { }
    ) {
        // Mirrors createMediaComposite, which skips detail mode. Without this return the cast
        // below would fail.
        if (isDetailMode()) return
        val component = componentMap[CardComponentType.MEDIA_COMPOSITE] as MediaAttachmentComposite
        val model = component.model
        val postAttachment = postCard.postAttachment

        // Image attachments and video thumbnails are forced to the HD ratio with a blurred fill.
        // Any other attachment type is passed through unchanged.
        when (val attachment = postAttachment) {
            is ImageAttachment -> attachment.apply {
                aspectRatio = AspectRatio.HD.ratio
                imageScale = ImageScale.FILL
                imageFillMode = ImageFillMode.BLUR
            }

            is VideoAttachment -> attachment.thumbnail.apply {
                aspectRatio = AspectRatio.HD.ratio
                imageScale = ImageScale.FILL
                imageFillMode = ImageFillMode.BLUR
            }
        }

        model.apply {
            setAttachment(postAttachment)
            setHasRoundedCorners(hasRoundedCorners)
            setOnClickHandler(onClickHandler)
            setOnLongClickHandler(onLongClickHandler)
        }
        component.withDefaultHorizontalPadding()
        component.withVerticalPaddingRes(R.dimen.spacing_large)
        // The model and padding are set first, but empty and file attachments are never attached
        // to the container. So the card shows no media block for them, while the component keeps
        // the configured model.
        if (model.attachment is EmptyAttachment || model.attachment is FileAttachment) return
        container.addChild(component)
    }

    fun addProgressBar(container: ContainerComponent = headerContainerComponent) {
        if (isDetailMode()) return
        // Creates the bar on demand, so this method also works when createProgressBar was not
        // called.
        if (componentMap[CardComponentType.PROGRESS] == null) {
            putComponent(
                componentMap,
                CardComponentType.PROGRESS,
                ProgressBarComponent(ProgressBarModel()).withPaddingRes(R.dimen.spacing_large)
            )
        }
        val progressBarComponent = componentMap[CardComponentType.PROGRESS] as ProgressBarComponent
        progressBarComponent.model.apply {
            setProgressColor(Network.current().theme.linkColor)
            //will check if video was processed every 300 milliseconds
            setTickHandler(
                Pair(300L, {
                    // With a predicted end, the bar shows the estimated share done
                    if ((postCard as? PostCard)?.predictedCompletionTime != null) app.deferred.ActionDispatcher(this, this@PostCardComposite, 4).run()
                    // The handler removes itself once the status is no longer exactly
                    // "processing". Ticking therefore stops on the first check after processing
                    // ends.
                    if (!isVideoProcessing()) {
                        setTickHandler(null)
                    }
                })
            )
        }
        container.addChild(progressBarComponent)
    }

    fun addReactAndCommentActionBar(container: ContainerComponent = containerComponent) {
        // Unlike the other add methods, this one changes nothing on the model. Its state was fixed
        // when createReactAndCommentActionBar built it.
        val actionBarComponent =
            componentMap[CardComponentType.REACT_AND_COMMENT_ACTION_BAR] as ActionBarComponentWrapper
        container.addChild(actionBarComponent)
    }

    fun addReactionsBar(
        showEmptyPickerButton: Boolean = false,
        showContrastText: Boolean = false,
        container: ContainerComponent = containerComponent
    ) {
        val reactionsBarComponent =
            componentMap[CardComponentType.REACTIONS_BAR] as ReactionsBarComponentWrapper
        reactionsBarComponent.withTopMarginRes(R.dimen.spacing_large)
            .withDefaultHorizontalMargins()
        reactionsBarComponent.model.apply {
            setShowContrastText(showContrastText)
            // Counts come from the card, while the current user's own reactions are looked up in
            // the repository by post type and post id.
            setReactions(postCard.reactions)
            setCurrentUserReactions(
                UserReactionsRepository.getReactionsByTypeAndId(
                    TargetableType.POST, postCard.postId
                )
            )
            setShowEmptyPickerButton(showEmptyPickerButton)
        }
        container.addChild(reactionsBarComponent)
    }

    fun addSpaceAndLocationText() {
        val component = componentMap[CardComponentType.SPACE_AND_LOCATION_TEXT] as TextComponent
        val text = postCard.buildSpaceAndLocationText()
        model.cardModel.setupInformationText(component, isDetailMode(), text)
        containerComponent.addChild(component)
    }

    fun addStory(container: ContainerComponent = containerComponent) {
        if (isDetailMode()) return
        // Only present outside detail mode, matching createStory.
        val component = componentMap[CardComponentType.STORY] as StoryComponent
        component
            .withPaddingRes(
                R.dimen.spacing_medium_minus,
                R.dimen.spacing_medium_minus,
                R.dimen.spacing_medium_minus_no_density,
                R.dimen.spacing_small_dense
            )
        val confirmedModel = component.model
        // The story model gets the post card and the host context, which it needs to render and
        // react to clicks.
        confirmedModel.setPostCard(postCard)
        confirmedModel.setFeedContext(model.feedHost.hostContext)
        container.addChild(component)
    }

    fun isVideoProcessing(): Boolean {
        // A case-sensitive exact match. Any other status, including an empty one, counts as not
        // processing.
        return postCard.postStatus == "processing"
    }

    fun onCardClicked() {
        // Taps do nothing in detail mode or while the video is still processing, so a card that is
        // not ready cannot be opened.
        if (!isDetailMode() && !isVideoProcessing()) {
            ContentController.selectCard(postCard).go()
        }
    }

    fun onCardLongClicked() {
        // The same guard as onCardClicked applies, so the long-press menu is unavailable in detail
        // mode and during processing.
        if (!isDetailMode() && !isVideoProcessing()) {
            showMoreMenu()
        }
    }

    fun addTags() {
        // The card model is captured before the local below shadows the class's model property.
        // Inside apply, model refers to the tag component's model.
        val cardModel = model.cardModel
        val component = componentMap[CardComponentType.TAGS] as TagComponent
        component.withDefaultHorizontalMargins()
        component.withTopMarginRes(R.dimen.spacing_xlarge_dense)
        component.withBottomMarginRes(R.dimen.spacing_small_dense)
        val model = component.model
        model.apply {
            setCard(cardModel)
            setDetailMode(isDetailMode())
            setThemeContext(cardModel.contextTheme)
            setContrastStyle(cardModel.contrastStyle)
            setOnTagClickListener { sender: View?, tag: String? ->
                cardModel.onTagClicked(
                    tag,
                    sender
                )
            }
        }
        containerComponent.addChild(component)
    }

    private fun putComponent(
        map: HashMap<CardComponentType, BaseComponent<*, *>>,
        type: CardComponentType,
        component: BaseComponent<*, *>
    ) {
        // The view is inflated before the component is stored, so every entry in the map already
        // has a view. Storing a second component of the same type replaces the earlier entry, but
        // does not detach the earlier one from any container.
        component.createView(viewInflater.value)
        map.put(type, component)
    }

    fun createActionBar() {
        putComponent(componentMap, CardComponentType.ACTION_BAR, ActionBarComponent(ActionBarModel()))
    }

    fun createAndAddContainer() {
        // Fills the center slot. The header and footer methods below fill the top and bottom slots
        // the same way, each inflating its container before handing it over.
        containerComponent.createView(viewInflater.value)
        mainContainerComponent.setCenterComponent(containerComponent)
    }

    fun createAndAddFooterContainer() {
        footerContainerComponent.createView(viewInflater.value)
        mainContainerComponent.setBottomComponent(footerContainerComponent)
    }

    fun createAndAddHeaderContainer() {
        headerContainerComponent.createView(viewInflater.value)
        mainContainerComponent.setTopComponent(headerContainerComponent)
    }

    fun createAttributionTitle() {
        putComponent(
            componentMap,
            CardComponentType.ATTRIBUTION_TITLE,
            AttributionComponent(AttributionModel())
        )
    }

    fun createHeroMedia() {
        // Stored only in detail mode, so addHeroMedia and this method must agree on the mode.
        if (isDetailMode()) putComponent(
            componentMap,
            CardComponentType.HERO_MEDIA,
            ImageComponent(ImageModel())
        )
    }

    fun createLocationAndDateText() {
        putComponent(
            componentMap,
            CardComponentType.LOCATION_AND_DATE_TEXT,
            TextComponent(TextModel())
        )
    }

    fun createMediaComposite() {
        // Nothing is stored in detail mode, and addMediaComposite returns early in the same case.
        if (isDetailMode()) return
        putComponent(
            componentMap,
            CardComponentType.MEDIA_COMPOSITE,
            MediaAttachmentComposite(MediaAttachmentModel())
        )
    }

    fun createProgressBar() {
        // Outside detail mode this replaces any bar already in the map. addProgressBar only
        // creates one when the entry is missing.
        if (!isDetailMode()) {
            putComponent(
                componentMap,
                CardComponentType.PROGRESS,
                ProgressBarComponent(ProgressBarModel()).withPaddingRes(R.dimen.spacing_large)
            )
        }
    }

    fun createReactAndCommentActionBar(showBorder: Boolean = true) {
        // The comment, reacting and commenting flags are read once here and captured in the
        // wrapper model. A later change needs a new call to this method to show up.
        putComponent(
            componentMap, CardComponentType.REACT_AND_COMMENT_ACTION_BAR,
            ActionBarComponentWrapper(
                ActionBarWrapperModel(
                    showBorder,
                    User.current().hasCommentedOnPost(postCard.postId),
                    postCard.reactingEnabled,
                    postCard.commentsEnabled,
                    { PostCardFunction(this, 2)() },
                    model.onCommentClick
                )
            )
        )
    }

    fun createReactionsBar() {
        putComponent(
            componentMap, CardComponentType.REACTIONS_BAR,
            ReactionsBarComponentWrapper(
                ReactionsBarWrapperModel().apply {
                    // A short click publishes a supplier of the post card before handling the
                    // reaction. A long click publishes the post card itself.
                    setOnReactionClick(MNConsumer { reaction ->
                        ClickPublisher.getInstance().publishOnStartNewScreen { postCard }
                        PostCardReactionHandler(this@PostCardComposite, 2)(reaction)
                    })
                    setOnReactionLongClick(MNConsumer { reaction ->
                        ClickPublisher.getInstance().publish(postCard)
                        PostCardReactionHandler(this@PostCardComposite, 3)(reaction)
                    })
                    setOnAddReactionClicked { PostCardFunction(this@PostCardComposite, 0)() }
                }
            )
        )
    }

    fun createSpaceAndLocationText() {
        putComponent(
            componentMap,
            CardComponentType.SPACE_AND_LOCATION_TEXT,
            TextComponent(TextModel())
        )
    }

    fun createStory() {
        // The story exists only outside detail mode, matching addStory.
        if (!isDetailMode()) putComponent(
            componentMap,
            CardComponentType.STORY,
            StoryComponent(StoryModel())
        )
    }

    fun createTags() {
        putComponent(componentMap, CardComponentType.TAGS, TagComponent(TagModel()))
    }

    fun updateReactions(reactions: List<Reaction?>?, currentUserReactions: List<Reaction?>?) {
        // Updates the bar already attached rather than adding it again. markDirty flags the model
        // so the new counts are picked up, and the cast requires createReactionsBar to have run.
        val wrapper = componentMap[CardComponentType.REACTIONS_BAR] as ReactionsBarComponentWrapper
        wrapper.model.apply {
            setReactions(reactions)
            setCurrentUserReactions(currentUserReactions)
            markDirty()
        }
    }

    fun showEmojiPicker() {
        // A chosen emoji has its use count raised only if it is already recent. The post card is
        // published before the reaction is handled.
        EmojiPickerDialog { emoji ->
            if (UserRecentEmojisRepository.isRecent(emoji)) {
                UserRecentEmojisRepository.incrementUseCount(emoji)
            }
            ClickPublisher.getInstance().publishOnStartNewScreen { postCard }
            PostCardReactionHandler(this, 0)(emoji)
        }.show()
    }

    fun showMoreMenu() {
        // Closing the menu with a result marks the post read before the result is passed on.
        DialogUtil.showRootMoreMenu(viewContext, postCard, model.feedHost.hostContext) {
            makePostRead()
            PostCardConsumer(this, 2).accept(it)
        }
    }

    /**
     * The cast to the generic type is unchecked. A card model of the wrong type is not caught
     * here, but where the value is used as a concrete type.
     */
    @Suppress("UNCHECKED_CAST")
    val postCard: PC
        get() = model.cardModel as PC

    /**
     * Every mode-dependent branch in this class reads this host flag, so it must not change
     * between the create and add calls of one setup.
     */
    fun isDetailMode(): Boolean {
        return model.feedHost.isHostDetailMode
    }

    @CallSuper
    override fun onSetupComponents() {
        // Runs first so the host title bar is set up before any views are built.
        refreshTitle()
        mainContainerComponent.createView(viewInflater.value)
        mainContainerComponent.model.setStyle(VerticalSplitContainerModel.Style.BOX)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        addComponent(mainContainerComponent)
        // Only a permanent deletion closes the card. Other content events, or a deletion that is
        // not permanent, are ignored.
        collectOnLifecycle(MBApplication.eventBus.subscribe()) { event ->
            if (event is ContentDeletedEvent
                && event.isContentPermanentlyDeleted
            ) finish()
        }
    }

    open fun onSetupTitle(titleModel: TitleModel) {
        val cardModel = model.cardModel
        // The title text is cleared, so the bar shows only the icon and the color style.
        titleModel.setTitle(String.empty())
        // The bar's more icon opens the post's more menu.
        titleModel.setPrimaryRightIcon(R.drawable.three_dots) { PostCardConsumer(this, 1).accept(null) }
        // A dark contrast gets a transparent bar with no theme context. Every other style gets the
        // themed bar with the card's theme context.
        if (cardModel.contrastStyle == ContrastStyle.DARK) {
            titleModel.setColorStyle(TitleColorStyle.DEFAULT_TRANSPARENT)
        } else {
            titleModel.setColorStyle(TitleColorStyle.THEME)
            titleModel.setThemeContext(cardModel.contextTheme)
        }
    }

    // this will control the top bar when in detail mode
    fun refreshTitle() {
        // Outside detail mode the host title is left untouched.
        if (isDetailMode()) {
            val titleModel = model.feedHost.hostTitle
            onSetupTitle(model.feedHost.hostTitle)
            // Marking the title dirty lets the changes made in onSetupTitle take effect.
            titleModel.markDirty()
        }
    }

    fun removeProgressBar(container: ContainerComponent = headerContainerComponent) {
        // A safe cast, so calling this without a bar present does nothing.
        val progressBarComponent =
            componentMap[CardComponentType.PROGRESS] as? ProgressBarComponent
        progressBarComponent?.run {
            // The tick handler is cleared first so no check runs while the delayed work is
            // pending.
            model.setTickHandler(null)
            AppUtil.runAfterDelay(50L, app.deferred.ActionDispatcher(container, this, 5))
        }
    }

    fun setHeight(height: Int) {
        // Changes the height on the root view's existing layout params instead of creating new
        // params.
        rootView.layoutParams.height = height
    }

    fun setMinimumHeight(minimumHeight: Int) {
        rootView.minimumHeight = minimumHeight
    }

    fun toggleBodyOverlay(isOverlayOn: Boolean) {
        mainContainerComponent.model.apply {
            // Only the center slot gets the overlay. The header and footer are not affected.
            setCenterOverlayOn(isOverlayOn)
            markDirty()
        }
    }

    companion object {
        const val SIMPLE_MODE_TITLE_MAX_LINES = 2
        const val SIMPLE_MODE_TEXT_MAX_LINES = 3

        // full height is a value of '1', 0.5 would be half height etc.
        const val DIVIDER_FULL_HEIGHT = 1f
    }

    /** Marks the post read for the member once its more menu closes. */
    fun makePostRead() {
        // Delegates to the card itself, so the read state lives on the card model.
        postCard.markRead()
    }
}
