/*
 * Builds a quick post card: containers and parts are created once in onSetupComponents and placed
 * into the body container on each onPopulateView. A tap on the card container or on the body text
 * runs onCardClicked, and a long press runs QuickPostLongClickConsumer, built with index 0 for the
 * container and 1 for the text.
 */
package com.syrino.android.features.feed.components.quickpost

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import feed.actions.QuickPostLongClickConsumer

/** A quick post in a feed: its author, its text, its tags, reactions and actions; a long press opens its more menu. */
class QuickPostComposite(model: QuickPostCompositeModel) :
    PostCardComposite<QuickPostComposite, QuickPostCompositeModel, QuickPostCard>(model) {
    /**
     * Set in onSetupComponents; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bodyTextComponent: TextComponent

    override fun onSetupComponents() {
        super.onSetupComponents()
        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()
        createAttributionTitle()
        // Built once with its margins; its text, style and handlers are set again on each
        // population.
        bodyTextComponent = TextComponent(TextModel())
            .withTopMarginRes(R.dimen.post_padding_default_vertical)
            .withDefaultHorizontalMargins()
        createTags()
        createReactionsBar()
        createActionBar()
    }

    override fun onPopulateView() {
        // Population can run more than once, so the children are cleared first.
        containerComponent.clearChildren()
        containerComponent.apply {
            setStyle(ContainerComponent.Style.BOX)
            model.apply {
                setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
                setOnLongClickHandler { QuickPostLongClickConsumer(this@QuickPostComposite, 0).accept(this) }
                setWhiteColor()
            }
        }
        // The container is rendered with its new style and handlers before any child is added to
        // it.
        containerComponent.renderAndPopulate()
        addAttributionTitle()
        bodyTextComponent.apply {
            model.apply {
                styleResourceId = R.style.T_PARAGRAPH_DEFAULT
                color = ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
                // The text is reread from postCard on every population, so a changed post shows at
                // the next redraw.
                text = MNString.fromString(postCard.text)
                setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
                setOnLongClickHandler { QuickPostLongClickConsumer(this@QuickPostComposite, 1).accept(this) }
            }
            containerComponent.addChild(this)
        }
        // Tags appear only when the card asks for them, even though they are always created.
        if (postCard.shouldShowTags) {
            addTags()
        }
        addReactionsBar()
        // The action bar goes into the footer container, outside the boxed body.
        addActionBar(footerContainerComponent)
    }

    override fun onRenderLayout() {
    }
}
