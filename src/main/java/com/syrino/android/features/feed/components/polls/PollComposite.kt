/*
 * Builds a poll card from header, body and footer containers and redraws its body from the card's
 * vote map on each population. A vote is sent with NetworkPresenter.submitPollVote;
 * onVoteSubmitted then updates the counts and the voted choice on the card and redraws when a view
 * exists.
 */
package com.syrino.android.features.feed.components.polls

import app.deferred.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * Adds nothing to the post card model but fixing the card type to PollCard; with no onCommentClick
 * given, Comment does nothing.
 */
class PollCompositeModel(card: PollCard, feedHost: FeedHost, onCommentClick: () -> Unit = {}) :
    PostCardCompositeModel<PollCompositeModel, PollCard>(card, feedHost, onCommentClick)

/**
 * A poll card: its author, its question and its choices. Before the member votes each choice is a button
 * that sends the vote; once the server took it, each choice shows the share of votes it got.
 */
class PollComposite(model: PollCompositeModel) :
    PostCardComposite<PollComposite, PollCompositeModel, PollCard>(model), SubscriptionHandler {
    val card: PollCard get() = postCard

    /** The choice the member voted for, once the server took it. */
    var votedChoice: ChoiceBodyData? = null
        private set

    // Sends the card's postId and the choice's id; onError may be null.
    fun vote(choice: ChoiceBodyData, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.submitPollVote(this, card.postId, choice.id, ActionDispatcher(this, choice, 13), onError)

    fun onVoteSubmitted(choice: ChoiceBodyData) {
        votedChoice = choice
        // Moves the member's vote: an earlier choice loses one, and a missing count is taken as 1
        // so it becomes 0, not -1. Example: votes {a=3, b=1}, voted a, a new vote for b gives
        // {a=2, b=2}; voting a again leaves a unchanged.
        card.votedChoiceId?.let { card.votes[it] = (card.votes[it] ?: 1) - 1 }
        // A choice with no count yet starts at 0.
        card.votes[choice.id] = (card.votes[choice.id] ?: 0) + 1
        card.votedChoiceId = choice.id
        // Redraws only when a root view exists; otherwise the new counts show at the next
        // population.
        if (hasRootView()) renderAndPopulate()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()
        createAttributionTitle()
        createReactionsBar()
        createActionBar()
    }

    override fun onPopulateView() {
        // Population runs again after a vote, so old children are removed before the question and
        // choices are added again.
        containerComponent.clearChildren()
        containerComponent.setStyle(ContainerComponent.Style.BOX)
        containerComponent.model.setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
        containerComponent.renderAndPopulate()
        addAttributionTitle()
        containerComponent.addChild(TextComponent(TextModel().apply {
            styleResourceId = R.style.T_HEADING_LEVEL_THREE
            text = MNString.fromString(card.title)
            setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
        }).withDefaultHorizontalMargins())
        // The sum of all counts; coerceAtLeast(1) below keeps a share from dividing by zero when
        // nothing is counted.
        val total = card.votes.values.sum()
        card.choices.forEach { choice ->
            containerComponent.addChild(if (card.votedChoiceId == null) ButtonComponent(ButtonModel().apply {
                buttonText = MNString.fromString(choice.text)
                componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE, false)
                onClickHandler = { vote(choice, MNConsumer { DialogUtil.showError(it) }) }
            }) else PollPercentageComponent(PollPercentageModel().apply {
                // Integer division rounds each share down, so shares can add up to less than 100.
                // Example: counts 1, 1, 1 give 33% each; the voted choice also gets a check mark.
                text = "${choice.text}  ${(card.votes[choice.id] ?: 0) * 100 / total.coerceAtLeast(1)}%" + if (choice.id == card.votedChoiceId) " ✓" else ""
            }).withDefaultHorizontalMargins())
        }
        addReactionsBar()
        // The action bar goes into the footer container, outside the boxed body.
        addActionBar(footerContainerComponent)
    }

    override fun onRenderLayout() {
    }
}
