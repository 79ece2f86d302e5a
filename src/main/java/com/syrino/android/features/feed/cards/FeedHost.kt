package com.syrino.android.features.feed.cards

import androidx.annotation.ColorInt
import com.syrino.android.ui.components.headers.TitleModel

/** The screen a feed card is shown in: a feed, or a post's detail screen. */
interface FeedHost {
    /** Where the feed is shown (FeedContext). */
    val hostContext: Int
    val isHostDetailMode: Boolean
    /** The screen's title bar, which a card in detail mode sets up. */
    val hostTitle: TitleModel

    fun setHostBackgroundColor(@ColorInt color: Int)

    /** Lets the host's list take or leave the scroll gestures (false while a card scrolls sideways). */
    fun toggleHostScrollIntercept(intercept: Boolean) {}

    /** A card's inner list started (true) or stopped (false) scrolling. */
    fun onChildComponentScrollStateChanged(isScrolling: Boolean) {}
}
