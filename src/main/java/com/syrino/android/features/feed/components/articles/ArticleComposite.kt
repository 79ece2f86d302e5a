/*
 * Builds and fills a post card for an article in one of two shapes: a compact feed preview or a
 * full detail view, chosen by isDetailMode(). onSetupComponents creates the child components once
 * and decides which exist. onPopulateView then empties the main container and re-adds those
 * children in display order, binding text, colours and handlers from postCard. Detail mode renders
 * the full article as HTML, with optional coursework and a react-and-comment bar. Preview mode
 * shows a clamped title and excerpt, tags, reactions and an action bar, with a background picked
 * by contrast style. Taps and long presses go through the private onClicked and onLongClick
 * extensions at the end of the file.
 */
package com.syrino.android.features.feed.components.articles

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import app.feed.article.ArticleConsumer

class ArticleComposite(model: ArticleCompositeModel) : PostCardComposite<ArticleComposite, ArticleCompositeModel, ArticleCard>(model)
{
    /**
     * Holds the story and the optional attribution title. Each populate adds them to this
     * container, then adds the container to containerComponent.
     */
    lateinit var storyAndAttributionContainer: ContainerComponent
    lateinit var topBodySpacer: DividerComponent
    lateinit var titleTextComponent: TextComponent
    lateinit var bodySpacer: DividerComponent
    lateinit var bodyTextComponent: TextComponent
    lateinit var webViewComponent: HtmlComponent
    lateinit var bottomBodySpacer: DividerComponent
    /**
     * Built for every instance, but its view is created and added only in detail mode when
     * shouldShowCourseWork() is true.
     */
    val courseworkComposite = CourseworkComposite(CourseworkCompositeModel(AttemptServiceImpl()))

    fun shouldShowCourseWork(): Boolean = postCard.isCourseItem && postCard.owningSpaceTag.isMember

    /**
     * Looked up again on every access with no caching, so it reflects the current owningSpaceId.
     * The web view's URL handler reads it at request time.
     */
    val space: OwnableSpace
        get() = OwnableSpace.get(postCard.owningSpaceId)

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        rootView.id = R.id.post_data

        val inflater = rootView.layoutInflater

        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()

        storyAndAttributionContainer = ContainerComponent
            .create()
            .apply { createView(inflater) }

        createMediaComposite()
        createStory()
        createAttributionTitle()

        topBodySpacer = DividerComponent
            .spaceDividerFullWeight()
            .apply { createView(inflater) }

        // Detail mode gives the title margins above and below; preview mode gives it only a top
        // margin.
        titleTextComponent = TextComponent(TextModel())
            .apply {
                when
                {
                    isDetailMode() -> withVerticalMarginRes(R.dimen.header_footer_margins)
                    else         -> withTopMarginRes(R.dimen.post_padding_default_vertical)
                }

                withDefaultHorizontalMargins()
            }

        bodySpacer = DividerComponent
            .spaceDivider(R.dimen.header_footer_margins)

        bodyTextComponent = TextComponent(TextModel())
            .withTopMarginRes(R.dimen.post_padding_default_vertical)
            .withDefaultHorizontalMargins()

        // webViewComponent is initialised only here, so any access outside detail mode throws
        // UninitializedPropertyAccessException; onPopulateView touches it only under isDetailMode().
        if (isDetailMode())
        {
            webViewComponent = HtmlComponent(HtmlModel())
                .apply {
                    createView(inflater)
                    withTopMarginRes(R.dimen.post_padding_default_vertical)
                }

            // The hero is created here under the same non-blank header image test that guards
            // addHeroMedia in onPopulateView, so the hero is never added without having been
            // created.
            if (!postCard.post.headerImageUrl.isBlank())
            {
                createHeroMedia()
            }

            if (shouldShowCourseWork())
            {
                // The model receives the course item before createView, so the view is built with
                // its card already set.
                courseworkComposite.model.setCourseItemCard(postCard as CourseItemCard)
                courseworkComposite.createView(inflater)
            }

            createSpaceAndLocationText()
            createReactAndCommentActionBar()
        }

        bottomBodySpacer = DividerComponent
            .spaceDividerFullWeight()
            .apply { createView(inflater) }

        createTags()
        createReactionsBar()
        createActionBar()
    }

    override fun onPopulateView()
    {
        // Each populate re-adds every child, so clearing first stops repeated binds, such as a
        // recycled card, from stacking duplicates.
        containerComponent.clearChildren()

        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))

        containerComponent.apply {
            setStyle(ContainerComponent.Style.BOX)
            model.apply {
                // A new debounced wrapper is made on every populate; the long-click handler is not
                // debounced.
                setOnClickHandler(MNDebouncer().debouncedConsumer { onClicked() })
                setOnLongClickHandler { onLongClick() }
                setWhiteColor()
            }
        }

        // Only space_page posts in detail mode tint the hosting feed's background, using one of
        // two greys chosen by ifDarkLight.
        if(isDetailMode() && postCard.postType == "space_page")
        {
            model.feedHost.setHostBackgroundColor(resolveColor(ifDarkLight(R.color.grey_7, R.color.grey_1)))
        }

        containerComponent.renderAndPopulate()

        // Video processing overlay
        if (!isDetailMode())
        {
            // Both branches run on every bind, so a card that stops processing video loses its
            // progress bar instead of keeping a stale one.
            toggleBodyOverlay(isVideoProcessing())

            if (isVideoProcessing())
            {
                addProgressBar()
            }
            else
            {
                removeProgressBar()
            }
        }

        // Hero
        if (isDetailMode() && !postCard.post.headerImageUrl.isBlank())
        {
            addHeroMedia()
        }


        // Title text
        titleTextComponent.apply {
            model.apply {
                // Detail titles use heading level one with no line limit (Integer.MAX_VALUE).
                // Preview titles use level three and are cut to 2 lines with an ellipsis.
                if (isDetailMode())
                {
                    styleResourceId = R.style.T_HEADING_LEVEL_ONE
                    maxLines = Integer.MAX_VALUE
                }
                else
                {
                    styleResourceId = R.style.T_HEADING_LEVEL_THREE
                    maxLines = 2
                }

                color = ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
                setUseEllipsisOverflow(true)
                setHtmlText(true)
                text = MNString.fromString(postCard.postTitle)
                setOnClickHandler(MNDebouncer().debouncedConsumer { onClicked() })
                setOnLongClickHandler { onLongClick() }
            }

            if (isDetailMode())
            {
                containerComponent.addChild(this)
            }
        }



        // Media
        if ((postCard.hasMainImage() || postCard.post.isVideo) && !isDetailMode())
        {
            storyAndAttributionContainer.apply {
                setStyle(ContainerComponent.Style.BOX)
                model
                    .setOnClickHandler { onClicked() }
                    .setOnLongClickHandler { onLongClick() }
            }
        }
        else
        {
            storyAndAttributionContainer.model
                .clearFixedHeight()
                .clearBackgroundImageUrl()
                .clearBackgroundImageColor()
                .clearMinimumHeight()
        }
        addStory(storyAndAttributionContainer)

        // Attribution title
        if (postCard.shouldShowAttribution)
        {
            addAttributionTitle(storyAndAttributionContainer)
        }

        containerComponent.addChild(storyAndAttributionContainer)

        // Added after the story container, so the media sits below story and attribution.
        addMediaComposite(
            hasRoundedCorners = true,
            onClickHandler = { onClicked() },
            onLongClickHandler = { onLongClick() }
        )
        containerComponent.addChild(topBodySpacer)

        if (!isDetailMode())
        {
            containerComponent.addChild(titleTextComponent)
        }

        if (isDetailMode())
        {
            containerComponent.addChild(bodySpacer)

            webViewComponent.apply {
                // Each custom URL request calls findMembers on the space resolved from
                // owningSpaceId at that moment.
                setCustomUrlRequestHandler {
                    space.findMembers(TypeMemberResult.AUTO)
                }

                setOpenVideoHandler { onClicked() }
                setOnVideoLinkClicked(ArticleConsumer(this@ArticleComposite, 0))

                model.apply {
                    // The action click listener is attached only once the web view window has
                    // loaded, not when the model is set up.
                    setOnWebViewWindowLoaded {
                        webViewComponent.setActionClickListener { onClicked() }
                    }

                    setJSEnabled(true)
                    setBaseUrl(postCard.shareLink)
                    // The HTML comes from getArticleFullText using the view context. The share
                    // link is set as the base URL, and the content is declared as UTF-8 text/html.
                    setHtml(postCard.getArticleFullText(viewContext))
                    setMimeTextHtml()
                    setTextEncodingUtf8()
                    setScrollType(HtmlModel.DocumentScrolling.NONE)
                }
            }

            containerComponent.addChild(webViewComponent)

            if (shouldShowCourseWork())
            {
                // Coursework is added after the article body and before the space and location
                // text, matching its creation condition in onSetupComponents.
                containerComponent.addChild(courseworkComposite)
            }

            addSpaceAndLocationText()

            if (postCard.reactingEnabled)
            {
                addReactionsBar(showEmptyPickerButton = true)
            }

            addReactAndCommentActionBar()
        }
        else
        {
            toggleBodyOverlay(isVideoProcessing())

            // A blank excerpt adds nothing, so the bottom spacer then follows the title and media
            // directly.
            if (postCard.articleSimpleText.isNotBlank())
            {
                bodyTextComponent.apply {
                    model.apply {
                        styleResourceId = R.style.T_PARAGRAPH_DEFAULT
                        color =
                            ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
                        setHtmlText(true)
                        // Excerpts are cut to 3 lines with an ellipsis, one more line than the
                        // preview title allows.
                        maxLines = 3
                        setUseEllipsisOverflow(true)
                        text = MNString.fromString(postCard.articleSimpleText)
                        setOnClickHandler(MNDebouncer().debouncedConsumer { onClicked() })
                        setOnLongClickHandler { onLongClick() }
                    }
                    containerComponent.addChild(this)
                }

            }
            containerComponent.addChild(bottomBodySpacer)

            if (postCard.shouldShowTags)
            {
                addTags()
            }

            addReactionsBar()

            // The action bar goes into the footer container, not containerComponent, so it sits
            // outside the boxed card body.
            addActionBar(footerContainerComponent)

            // DARK uses a transparent black or the surface colour, and THEME uses the space
            // theme's button colour. Every other value, including any added later to
            // ContrastStyle, falls through to white or the surface colour.
            when (postCard.contrastStyle)
            {
                ContrastStyle.DARK  ->
                    mainContainerComponent.model.setBackgroundColor(ifDarkLight(MNColor.black_alpha0, MNColor.surfaceColor))

                ContrastStyle.THEME ->
                    mainContainerComponent.model.setBackgroundColor(postCard.contextSpace.theme.buttonColor)

                else -> mainContainerComponent
                    .model
                    .setBackgroundColor(
                        ifDarkLight(MNColor.white, MNColor.surfaceColor)
                    )
            }
        }
    }

    /**
     * Does nothing; all layout work happens in onPopulateView.
     */
    override fun onRenderLayout()
    {
    }

    override fun onSetupTitle(titleModel: TitleModel)
    {
        super.onSetupTitle(titleModel)
        // Runs after the superclass setup, so DEFAULT_LIGHT overrides whatever colour style the
        // superclass set.
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
    }
}

/**
 * A locked post always goes to onLockedClick first. Otherwise the first true case in the when
 * picks the route, and detail mode returns without navigating. For example, a card in pinnedMode
 * that would also open in one space gets MNRouteSpacePostPreviewPinned, because pinnedMode is
 * tested first.
 */
private fun ArticleComposite.onClicked()
{
    if (postCard.wouldLockPostOpenForUser)
    {
        onLockedClick(postCard)
        return
    }

    val destination: MNRoutes = when {
        isDetailMode()              -> return

        isDetailEditMode          -> MNRouteOneSpace(
            spaceId = postCard.owningSpaceId
        )

        pinnedMode                -> MNRouteSpacePostPreviewPinned(postCardModel)

        shouldOpenPostInOneSpace  -> MNRouteOneSpace(
            postId = postCard.id,
            pinned = postCard.isPinnedActivityInOneSpace
        )

        shouldOpenPostInModal     -> MNRouteCommunityPostPreviewModal(postCardModel)

        postCard.post.isApprovableContent  -> MNRouteFeedItemModeratedDetail(postCard)

        shouldOpenPostPreviewMode -> MNRouteCommunityPostPreview(postCardModel)

        else                      -> MNRouteFeedItemDetail(postCard)
    }

    // The route transition is anchored on the view with id post_main_image.
    openDestinationWithRouteTransition(R.id.post_main_image, destination)
}

/**
 * Every long press on the container, title, excerpt, story or media opens the post settings for
 * this card.
 */
private fun ArticleComposite.onLongClick() = openPostSettings(postCard)
