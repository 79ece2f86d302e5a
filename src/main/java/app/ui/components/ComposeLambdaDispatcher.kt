/*
 * Runs one of many small one-argument Compose and view callbacks, chosen by the case number fixed
 * at construction. Each call casts its argument to the type its case needs. It then sets a
 * property on it, builds a view from it, derives a value from it or reacts to it, and returns that
 * result or Unit. Instances hold no state besides the case number, and case 5 builds further
 * instances with cases 6 and 7 to serve as offset functions.
 */
package app.ui.components

import android.content.Context

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveInteger
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

import animations.SlideOffsetLambda

import pl.bclogic.pulsator4droid.library.PulsatorLayout

import timber.log.Timber

/**
 * Small UI callbacks (semantics tags, graphics layers, click handlers, transitions),
 * the one run being picked by [caseId].
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambdaDispatcher(
    val caseId: Int,
) : Function1<Any?, Any?> {
    /**
     * Every branch begins with a cast, so an argument of the wrong type for the chosen case throws
     * ClassCastException. Numbers without a branch of their own fall into the final case, which
     * expects a BadgeBarItemModel.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // The test tag cases (0, 9, 15, 16, 17 and 24 to 27) only write the semantics tag.
                // Changing a tag string changes what a lookup by that tag finds.
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Coachmark Indicator"
                Unit
            }
            1 -> {
                val context = p1 as Context
                // Takes the count, duration and interpolator from integer resources, and the color
                // from one of two color resources picked by ifDarkLight. The pulse is started
                // before the view is returned, so the caller gets an animation that is already
                // running.
                val layout = PulsatorLayout(context)
                layout.setCount(layout.resolveInteger(2131427406))
                layout.setDuration(layout.resolveInteger(2131427407))
                layout.setInterpolator(layout.resolveInteger(2131427408))
                layout.setColor(layout.resolveColor(ifDarkLight(2131100635, 2131099911)))
                layout.start()
                layout
            }
            2 -> (p1 as GiftTransactionData).id
            3 -> {
                p1 as LazyListScope
                Unit
            }
            4 -> {
                val error = p1 as CommandError
                // Uses the error's own message when there is one and falls back to a fixed string
                // resource when the message is null. The same error is then logged through Timber.
                val string = error.message?.toMNString()
                    ?: MNString.fromStringRes(2131886706)
                ToastUtil.showError(string)
                Timber.e(error)
                Unit
            }
            5 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Compares the states as strings in lexicographic order; going from "a" to "b"
                // gives a positive result and takes the first branch. Both states must be Strings,
                // or the casts throw.
                if ((scope.targetState as String).compareTo(scope.initialState as String) > 0) {
                    // Case 6 negates the full height, so the incoming content starts one height
                    // above its place (-48 for a 48 pixel tall item). The outgoing side uses
                    // SlideOffsetLambda.
                    slideInVertically(initialOffsetY = ComposeLambdaDispatcher(6) as (Int) -> Int) togetherWith
                        slideOutVertically(targetOffsetY = SlideOffsetLambda(10) as (Int) -> Int)
                } else {
                    // In the reverse direction, the incoming side uses SlideOffsetLambda and the
                    // outgoing content moves to its negated height through case 7.
                    slideInVertically(initialOffsetY = SlideOffsetLambda(10) as (Int) -> Int) togetherWith
                        slideOutVertically(targetOffsetY = ComposeLambdaDispatcher(7) as (Int) -> Int)
                }
            }
            6 -> -(p1 as Int)
            7 -> -(p1 as Int)
            8 -> {
                p1 as DeepLinkResult
                Unit
            }
            9 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "BiAvatar"
                Unit
            }
            10 -> {
                val scope = p1 as GraphicsLayerScope
                // Offscreen compositing, used by cases 10, 13, 14, 23 and 28, draws the layer into
                // an offscreen buffer first. Alpha and blend modes therefore apply to the layer as
                // a whole rather than to each draw call.
                scope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            11 -> {
                p1 as FloatingActionButtonModel
                // The button model is only type-checked; every call opens a new
                // GlobalCreationFragment through its show call.
                GlobalCreationFragment().show()
                Unit
            }
            12 -> {
                p1 as DeepLinkResult
                Unit
            }
            13 -> {
                val scope = p1 as GraphicsLayerScope
                scope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            14 -> {
                val scope = p1 as GraphicsLayerScope
                scope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            15 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Avatar"
                Unit
            }
            16 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Mini Avatar"
                Unit
            }
            17 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Divider"
                Unit
            }
            18 -> {
                p1 as String
                Unit
            }
            19 -> {
                p1 as EmojiReactionData
                Unit
            }
            20 -> {
                p1 as EmojiReactionData
                Unit
            }
            21 -> {
                p1 as EmojiReactionData
                Unit
            }
            22 -> {
                p1 as EmojiReactionData
                Unit
            }
            23 -> {
                val scope = p1 as GraphicsLayerScope
                scope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            24 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Flex Space Collection Item"
                Unit
            }
            25 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Overflow Item"
                Unit
            }
            26 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Flex Space Navigation Item"
                Unit
            }
            27 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "TriAvatar"
                Unit
            }
            28 -> {
                val scope = p1 as GraphicsLayerScope
                scope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            else -> {
                p1 as BadgeBarItemModel
                Unit
            }
        }
    }
}
