/*
 * Shows the completed state of a large prompt card from a LargeIndividualPromptCard. It writes the
 * title and an optional subtitle, then picks at most one lower area. With a suggested-members
 * model it shows either a fill-style primary button, when the model's source is empty, or a
 * scrolling avatar bar. Without that model but with a secondary action, it plays the
 * checked-circle animation through the lazily built populator. Width always comes from the shared
 * prompt-card measure spec.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ProfilePromptViewLargeCompleteBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import com.syrino.android.ui.utils.ViewHelper

class LargeCompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding = ProfilePromptViewLargeCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built on first access, which in this view happens only in the branch with no
     * suggested-members model and a non-null secondary action.
     */
    private val buttonPopulator by lazy { app.ui.action.ActionFunction(this, 16)() as ProgressButtonViewPopulator }
    /**
     * One avatar bar lives as long as the view and is re-attached on each bind, so repeated binds
     * reuse the same model.
     */
    private val avatarBar = AvatarBarComponent(AvatarBarModel())

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Replaces the parent's width spec with the one shared by prompt cards and passes the
        // height spec through unchanged.
        super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        with(binding) {
            builderCompletePrimaryTextView.setTextAsHtml(card.completeTitle.get(context))
            // A blank subtitle leaves the view hidden, and the text is set only when it is shown.
            builderCompleteSecondaryTextView.toggleVisibilityWithAction(card.completeSubtitle.isNotBlank, {
                builderCompleteSecondaryTextView.setTextAsHtml(card.completeSubtitle.get(context))
            })

            // Resets the three optional areas on every bind so a reused view keeps nothing from
            // the previous card before one branch below shows its own area.
            ViewHelper.removeViews(builderCompleteImageView.root, suggestedMembers.root, primaryButton)

            val dataModel = card.completeSuggestedMembersModel
            if (dataModel != null) {
                // A model whose source is empty gets the primary button instead of an empty avatar
                // bar. A model with members gets the bar.
                if (dataModel.isSourceEmpty()) {
                    primaryButton.run {
                        visible()
                        setButtonFromStyle(LegacyButtonStyle.FILL_NETWORK)
                        setActionWithTitle(ActionWithTitle(2131887373) { })
                    }
                } else {
                    suggestedMembers.root.run {
                        visible()
                        // The bar is attached to this card's suggested-members root before its
                        // model is filled and rendered.
                        avatarBar.attachRootView(this)
                        avatarBar.model.apply {
                            setDataSource(dataModel)
                            showSideScrollArrows = true
                            onAvatarClickListener = { _, _ -> }
                        }
                        avatarBar.renderAndPopulate()
                    }
                }
            } else if (card.completeSecondaryAction != null) {
                buttonPopulator.setImageSize(2131165503)
                    .showProgressBar(false).setCheckedCircleAnimation().visible()
            }

            // The secondary button shows only when an action exists. The safe call keeps the
            // setter from running with null.
            secondaryButton.toggleVisibilityWithAction(card.completeSecondaryAction != null, {
                card.completeSecondaryAction?.let { secondaryButton.setActionWithTitle(it) }
            })
            // Set on every bind, so it replaces the listener of any card previously shown in this
            // view.
            nextButton.setOnClickListener { card.onNextClick() }
        }
    }
}
