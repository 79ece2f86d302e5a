package com.syrino.android.features.feed.components.polls

import app.deferred.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A poll card's choices: a vote is sent, and once taken the choice shows as the member's. */
class PollComposite(val card: PollCard) : SubscriptionHandler {
    /** The choice the member voted for, once the server took it. */
    var votedChoice: ChoiceBodyData? = null
        private set

    fun vote(choice: ChoiceBodyData, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.submitPollVote(this, card.postId, choice.id, ActionDispatcher(this, choice, 13), onError)

    fun onVoteSubmitted(choice: ChoiceBodyData) {
        votedChoice = choice
    }
}
