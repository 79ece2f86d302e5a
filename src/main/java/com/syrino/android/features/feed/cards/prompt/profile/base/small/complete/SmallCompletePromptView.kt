/*
 * Drives a small prompt card's completed state in two modes chosen by card.isTransitionState. In
 * transition mode it shows a spinner and a placeholder action, then passes a finish step to the
 * card's transitionAction, or runs it after one second. That step checks the circle, calls
 * onCompleteClick when the animation ends, and swaps in an action that calls onNextClick.
 * Otherwise the check animation plays at once, and the action, built from the prompt's item type
 * text, also calls onNextClick. Every path hides the next-prompt view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ProfilePromptViewSmallCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SmallCompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding = ProfilePromptViewSmallCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built lazily on first use, so binding happens only once populateFromPrompt or markCompleted
     * needs it.
     */
    private val buttonPopulator by lazy { app.ui.creation.ViewBindingProvider(this, 2)() as ProgressButtonViewPopulator }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    fun populateFromPrompt(card: SmallIndividualPromptCard) {
        // Base setup shared by both modes. The progress bar starts hidden, and only transition
        // mode turns it on below.
        buttonPopulator
            .setImageSize(2131166375)
            .showProgressBar(false)
            .setProgressBarSize(2131166250)
            .setProgressBarColorId(ifDarkLight(2131100694, 2131100642))

        // Unlike the large transition view, this finish step also replaces the label and its
        // handler, since the placeholder set below has an empty handler.
        val doneAction = MNAction {
            buttonPopulator
                .showProgressBar(false)
                .setCheckedCircleAnimation()
                .startImageAnimation(card::onCompleteClick)

            binding.smallBuilderCompleteTextView.setActionWithTitle(ActionWithTitle(R.string.view_activity) { card.onNextClick() })
            binding.smallBuilderNextPrompt.gone()
        }

        if (card.isTransitionState) {
            buttonPopulator.showProgressBar(true)

            binding.smallBuilderCompleteTextView.setActionWithTitle(ActionWithTitle(2131887470) {
                //Do nothing
            })

            binding.smallBuilderNextPrompt.gone()

            // When transitionAction is null, doneAction is posted on the root after 1000 ms.
            // Otherwise the card's action decides when to run it.
            card.transitionAction?.accept(doneAction) ?: binding.root.safePost({ doneAction.run() }, 1000L)
        } else {
            // With no transition, the animation ends by leaving the completed checked circle in
            // place.
            buttonPopulator
                .setCheckedCircleAnimation()
                .startImageAnimation { buttonPopulator.setCompletedCheckedCircle() }

            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(MNString.fromStringRes(2131886909, card.prompt.itemTypeText), card::onNextClick)
            )

            binding.smallBuilderNextPrompt.gone()
        }
    }

    /** Shows the prompt as done: the spinner stops and the circle stays checked. */
    fun markCompleted() {
        buttonPopulator.showProgressBar(false).setCompletedCheckedCircle()
    }
}
