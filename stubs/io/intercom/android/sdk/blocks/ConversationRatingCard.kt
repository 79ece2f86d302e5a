// Stand-in for the Intercom Android SDK's ConversationRatingCard (io.intercom.android.sdk.blocks), an
// Android library not on Maven Central: the card that asks a member to rate a conversation, with the one
// static member the app calls (its obfuscated name `a` kept).
package io.intercom.android.sdk.blocks

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class ConversationRatingCard(val ratings: List<String> = listOf("😠", "🙁", "😐", "🙂", "😍")) {
    /** The rating picked, -1 until one is. */
    var rating: Int = -1

    companion object {
        /** The card's view for [context]: a row of the ratings; tapping one picks it. */
        @JvmStatic
        fun a(card: ConversationRatingCard, context: Context): View = LinearLayout(context).apply {
            card.ratings.forEachIndexed { index, text ->
                addView(TextView(context).apply {
                    this.text = text
                    setOnClickListener { card.rating = index }
                })
            }
        }
    }
}
