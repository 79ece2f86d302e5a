/*
 * Maps an integer mode to one small callback that takes a single untyped argument. The modes cover
 * a list spinner item, dialog text setup, reading a request or location value, building a realtime
 * client, routing reaction updates, test tags, a two-colour diagonal drawing, a toast action, and
 * creating or clearing a CustomTextView. The mode is fixed at construction, so each instance
 * always runs the same branch. The caller must pass the argument type that branch expects.
 */
package ui.infiniteloading

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import app.ui.action.ActionFunction
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeAuthorizer
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingSpinner
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.CustomTextView
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpChannelAuthorizer
import app.handlers.CommitErrorHandler
import app.composer.ItemClickHandler
import requests.PendingRequest
import timber.log.Timber
import factories.ComponentFactory

/**
 * Dispatches small callbacks selected by mode: list items, dialog builder setup,
 * realtime client creation, test tags, drawing and custom views.
 */
class UiCallbackDispatcher(private val mode: Int) : (Any) -> Any? {
    /**
     * Each branch casts o1 without a check, so an argument of the wrong type throws
     * ClassCastException. Modes 2, 3, 5 and 15 return a value; the rest return Unit.
     */
    override fun invoke(o1: Any): Any? {
        return when (mode) {
            0 -> {
                val scope = (o1 as LazyListScope)
                // Adds exactly one item, the spinner, to the list.
                scope.item { InfiniteLoadingSpinner() }
                Unit
            }
            1 -> {
                val builder = o1 as SmallDialogBuilder
                val strings = MNString.Companion
                // Title and subtitle come from string resources through MNString.
                builder.withTitle(strings.fromStringRes(R.string.create_key_note_terms_title))
                builder.withSubtitle(strings.fromStringRes(R.string.create_key_note_terms))
                // Both gutter actions get upper-cased labels, but only the second carries a
                // handler, CommitErrorHandler(7).
                builder.withGutters(
                    ActionWithTitle( MNString.Companion.fromStringRes(R.string.get_started).withUpperCase()),
                    ActionWithTitle(MNString.Companion.fromStringRes(R.string.details).withUpperCase(), CommitErrorHandler(7))
                )
                Unit
            }
            2 -> {
                val request = (o1 as PendingRequest)
                // Returns the request's current value as it is.
                request.value
            }
            3 -> {
                val token = (o1 as String)
                // A token that is empty or only whitespace skips authorization entirely, so the
                // client has no channel authorizer.
                val pusher = if (token.isNotBlank()) {
                    // The auth endpoint is built from the configured server URL plus the
                    // "pusher/auth" path.
                    val restAuthorizer = HttpChannelAuthorizer(ComponentFactory.buildUrl(Config.getServerUrl(), "pusher/auth"))
                    // Headers derived from the token go on every channel auth request this
                    // authorizer makes.
                    restAuthorizer.setHeaders(Realtime.getHeaders(token))
                    // RealtimeAuthorizer wraps the HTTP authorizer so PusherOptions receives it as
                    // its channel authorizer.
                    val realtimeAuthorizer = RealtimeAuthorizer (restAuthorizer)
                    Pusher("YOUR_PUSHER_APP_KEY", PusherOptions().setChannelAuthorizer(realtimeAuthorizer))
                } else {
                    Pusher("YOUR_PUSHER_APP_KEY")
                }
                pusher
            }
            4 -> {
                val it = o1 as UpdatedReactionsData
                // Only POST reactions are forwarded to the feed.
                when (it.targetableType) {
                    TargetableType.POST -> {
                        Feed.realtimePostReactionUpdate(it)
                    }
                    else -> {
                        // Other target types are logged at debug level and dropped with no further
                        // effect.
                        Timber.d("ReactionEvent: Not supported targetableType: ${it.targetableType}",
                        )
                    }
                }
                Unit
            }
            5 -> {
                val it = (o1 as LocationData)
                it.location
            }
            6 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                // Modes 6 to 9, 18, 20 to 24 and the else branch each only set one fixed test tag
                // for UI tests to find.
                receiver.testTag = "Embedded Link Attachment"
                Unit
            }
            7 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Media Attachment"
                Unit
            }
            8 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Image Attachment"
                Unit
            }
            9 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "File Attachment"
                Unit
            }
            10 -> {
                (o1 as SelectableFeature)
                Unit
            }
            11 -> {
                (o1 as Tag)
                Unit
            }
            12 -> {
                (o1 as Tag)
                Unit
            }
            13 -> {
                val drawScope = (o1 as DrawScope)
                val topLeftTriangle = Path().apply {
                    // The path starts at the origin, so the points (0,0), (width,0) and (0,height)
                    // form the upper-left half cut along the diagonal. For a 100x50 area, the
                    // corners are (0,0), (100,0) and (0,50).
                    lineTo(drawScope.size.width, 0f)
                    lineTo(0f, drawScope.size.height)
                    lineTo(0f, 0f)
                }
                // Filled black.
                drawScope.drawPath(topLeftTriangle, StaticColors.black)
                val bottomRightTriangle = Path().apply {
                    // Starts at the top-right corner, so this triangle covers the opposite half,
                    // for example (100,0), (100,50) and (0,50).
                    moveTo(drawScope.size.width, 0f)
                    lineTo(drawScope.size.width, drawScope.size.height)
                    lineTo(0f, drawScope.size.height)
                    lineTo(drawScope.size.width, 0f)
                }
                // Drawn after the black one, so along the shared diagonal edge white is painted on
                // top.
                drawScope.drawPath(bottomRightTriangle, StaticColors.white)
                Unit
            }
            14 -> {
                val data = o1 as JSToastData
                // The action is built and invoked inside the lambda given to
                // AppUtil.runOnUiThread, not on the calling thread.
                AppUtil.runOnUiThread { ActionFunction(data, 27)() }
                Unit
            }
            15 -> {
                val context = o1 as Context
                // Returns a new view bound to the given context.
                CustomTextView(context)
            }
            16 -> {
                val it = (o1 as CustomTextView)
                // Modes 16 and 17 both clear the click, long-click and link listeners by setting
                // each to null.
                it.setOnClickListener(null)
                it.setOnLongClickListener(null)
                it.setOnLinkClickedListener(null)
                Unit
            }
            17 -> {
                val it = (o1 as CustomTextView)
                it.setOnClickListener(null)
                it.setOnLongClickListener(null)
                it.setOnLinkClickedListener(null)
                Unit
            }
            18 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Text Field Component"
                Unit
            }
            19 -> {
                (o1 as ItemClickHandler)
                Unit
            }
            20 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Promo card price tile title"
                Unit
            }
            21 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Promo card price tile subtitle"
                Unit
            }
            22 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Title Component"
                Unit
            }
            23 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Title Component Leading Group"
                Unit
            }
            24 -> {
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Title Component Center Group"
                Unit
            }
            else -> {
                // Any mode not matched above lands here, including values above 25 and negative
                // ones, so this branch also needs a SemanticsPropertyReceiver.
                val receiver = (o1 as SemanticsPropertyReceiver)
                receiver.testTag = "Title Component Trailing Group"
                Unit
            }
        }
    }
}
