/*
 * Shows a loading spinner on a large prompt card while its transition runs. It then turns the
 * spinner into a checked-circle animation and notifies the card when that animation ends. A card
 * may supply a transitionAction that decides when to finish. Without one, the view finishes by
 * itself one second later.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class LargeTransitionPromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    val b = LoadingButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val buttonPopulator by lazy { app.ui.action.ActionFunction(this, 23)() as ProgressButtonViewPopulator }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    /**
     * Enters the loading state: the image is hidden, the progress bar is shown, and its colour is
     * chosen by dark or light theme.
     */
    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        buttonPopulator
            .setImageSize(2131165503)
            .setProgressBarSize(2131165503)
            .setProgressBarColorId(ifDarkLight(2131100621, 2131100642))
            .showImage(false)
            .showProgressBar(true)

        // Finish step shared by both paths. onTransitionComplete is called only once the image
        // animation ends, not when the spinner stops.
        val doneAction = MNAction {
            buttonPopulator
                .showProgressBar(false)
                .setCheckedCircleAnimation()
                .startImageAnimation(card::onTransitionComplete)
        }

        // With a transitionAction, that action receives doneAction and decides when to run it.
        // When it is null, the elvis branch posts doneAction on the root after 1000 ms.
        card.transitionAction?.accept(doneAction) ?: b.root.safePost({ doneAction.run() }, 1000L)
    }
}
