/*
 * Picks a one-argument lambda by integer index, taking and returning Any?. Each branch casts its
 * argument to the type it expects: an Int, a badge view, a semantics receiver, an animated-content
 * scope, a video source, a URL string or a command error. It then either returns a value or runs a
 * side effect and returns Unit. A wrong argument type for an index throws ClassCastException at
 * the cast, while branches that ignore the argument accept anything, including null.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.analytics.video.ViewVideoAnalyticsEventModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView
import timber.log.Timber

fun MultiActionLambda(
    index: Int,
): (Any?) -> Any? = when (index) {
    // Returns the Int negation, so 5 gives -5; Int.MIN_VALUE negates back to itself because of
    // overflow.
    0 -> { it: Any? -> -(it as Int) }
    1 -> { it: Any? -> -(it as Int) }
    // No-op branches never touch the argument, so any value or null is accepted and Unit is
    // returned.
    2 -> { it: Any? -> Unit }
    3 -> { it: Any? -> Unit }
    4 -> { it: Any? -> run {
                (it as BadgeView).setBadgeModel(BadgeModel.createLiveBadge(BadgeSize.TINY, true, true))
                Unit
            } }
    5 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "Chat Conversation Starter Button"
                Unit
            } }
    6 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "Chat Replies Button"
                Unit
            } }
    7 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "Chat Message"
                Unit
            } }
    8 -> { it: Any? -> run {
                // The cast only checks for AnimatedContentTransitionScope at runtime, because the
                // String type argument is erased, so the suppression is needed.
                @Suppress("UNCHECKED_CAST")
                val scope = it as AnimatedContentTransitionScope<String>
                // A larger target slides in from above, a smaller one from below
                if (scope.targetState.compareTo(scope.initialState) > 0) {
                    // An initial offset of -height starts the new content one full height above,
                    // while the old content leaves by moving one height down.
                    slideInVertically(initialOffsetY = { height -> -height }) togetherWith
                        slideOutVertically(targetOffsetY = { height -> height })
                } else {
                    // The mirror case: new content enters from one height below and the old
                    // content exits upward.
                    slideInVertically(initialOffsetY = { height -> height }) togetherWith
                        slideOutVertically(targetOffsetY = { height -> -height })
                }
            } }
    9 -> { it: Any? -> run {
                -(it as Int)
            } }
    10 -> { it: Any? -> run {
                // Returns the Int unchanged; the cast still rejects any non-Int argument.
                it as Int
            } }
    11 -> { it: Any? -> run {
                -((it as Int))
            } }
    12 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "SolmeBex Navigation Drawer"
                Unit
            } }
    13 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "See Network Details Item"
                Unit
            } }
    14 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "Personal Settings Item"
                Unit
            } }
    15 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "Admin Item"
                Unit
            } }
    16 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "Go Live in the Network Item"
                Unit
            } }
    17 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "Overlay Top Indicator"
                Unit
            } }
    18 -> { it: Any? -> run {
                (it as SemanticsPropertyReceiver).testTag = "Overlay Bottom Indicator"
                Unit
            } }
    19 -> { it: Any? -> run {
                // Builds an analytics event from the video source and logs it right away.
                ViewVideoAnalyticsEventModel(it as VideoSource).logEvent()
                Unit
            } }
    20 -> { it: Any? -> run {
                // Passes the string to UrlUtil.handleUrl; any result is discarded.
                UrlUtil.handleUrl(it as String)
                Unit
            } }
    21 -> { it: Any? -> run {
                // The error is only logged at error level and not rethrown, so the caller just
                // gets Unit.
                val error = it as CommandError
                Timber.e("Error fetching conversation starter: $error")
                Unit
            } }
    22 -> { it: Any? -> Unit }
    23 -> { it: Any? -> Unit }
    24 -> { it: Any? -> Unit }
    25 -> { it: Any? -> Unit }
    26 -> { it: Any? -> run {
                // Ignores the argument and starts the caster's live broadcast for whatever
                // Network.current() returns at call time.
                LiveBroadcastActivity.startForCaster(Network.current())
                Unit
            } }
    27 -> { it: Any? -> Unit }
    28 -> { it: Any? -> Unit }
    else -> { it: Any? -> Unit }
}
