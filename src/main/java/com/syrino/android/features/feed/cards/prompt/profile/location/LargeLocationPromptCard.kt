package com.syrino.android.features.feed.cards.prompt.profile.location

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.tasks.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import consumers.CallbackDispatcher

/** The large prompt asking the member where they are; the location picked becomes the member's. */
class LargeLocationPromptCard : LargeIndividualPromptCard(
    Prompt(MNString.fromStringRes(R.string.profile_location)),
    MNString.fromStringRes(R.string.profile_location),
    MNString.fromString(null)
) {
    /** The location the member picked. */
    var location: String = ""

    /** The complete state names the location shared, as saved on the member. */
    override val completeSubtitle get() = MNString.fromString(User.current().guessedLocation)

    /** The card's place in the feed, holding the view of the state it is in. */
    private lateinit var frame: FrameLayout

    /** The set is left: the card goes from the feed. */
    override fun onNextClick() {
        clearTransitionState()
        frame.visibility = View.GONE
    }

    override fun onTransitionComplete() {
        clearTransitionState()
        show(LargeCompletePromptView(frame.context).apply { populateFromPrompt(this@LargeLocationPromptCard) })
    }

    /** The picked location becomes the member's; then [onComplete] runs. */
    suspend fun saveLocation(onComplete: MNAction) {
        User.current().guessedLocation = location
        isTransitionState = true
        onComplete.run()
    }

    /** The card in the feed: what it asks, and the button that shares the device's location. */
    fun createView(context: Context): View {
        frame = FrameLayout(context)
        show(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = prompt.itemTypeText.get(context) })
            addView(TextView(context).apply {
                setText(R.string.profile_location_share)
                setOnClickListener { LocationTracker.enableLocationAndUpdate(MNConsumer { onLocationShared(it) }, true) }
            })
        })
        return frame
    }

    /** With the permission granted and a fix known, the location is saved and the transition plays; else the prompt stays. */
    private fun onLocationShared(granted: Boolean) {
        CallbackDispatcher(12).accept(granted)
        if (!LocationTracker.isLocationAvailable) return
        location = LocationTracker.getLocationString()
        DispatchingAction(this, MNAction {
            show(LargeTransitionPromptView(frame.context).apply { populateFromPrompt(this@LargeLocationPromptCard) })
        }, 22).run()
    }

    private fun show(view: View) {
        frame.removeAllViews()
        frame.addView(view)
    }
}
