package com.syrino.android.features.feed.cards.prompt.profile.location

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

/** The large prompt asking the member where they are; the location picked becomes the member's. */
class LargeLocationPromptCard : LargeIndividualPromptCard(
    Prompt(MNString.fromStringRes(R.string.profile_location)),
    MNString.fromStringRes(R.string.profile_location),
    MNString.fromString(null)
) {
    /** The location the member picked. */
    var location: String = ""

    override fun onNextClick() = clearTransitionState()

    override fun onTransitionComplete() = clearTransitionState()

    /** The picked location becomes the member's; then [onComplete] runs. */
    suspend fun saveLocation(onComplete: MNAction) {
        User.current().guessedLocation = location
        isTransitionState = true
        onComplete.run()
    }
}
