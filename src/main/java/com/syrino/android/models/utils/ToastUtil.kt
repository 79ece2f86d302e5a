/*
 * Shows short overlay messages called toasts. Every variant, whether it takes a string resource, a
 * raw String or a CommandError, is converted to an MNString and passed to showStyle. showStyle
 * turns the ToastStyle into a text and background colour and hands off to showCustom, which builds
 * a ToastModel and shows it in a ComponentOverlay. Chat messages take a separate path,
 * showChatToast, which keeps the last chat overlay in currentToast so a new one can replace it.
 * All entry points are marked @UiThread, and the shared currentToast field has no locking.
 */
package com.syrino.android.models.utils

import android.view.Gravity
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import app.callbacks.ChatClickHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.Duration
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.ChatToastModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.overlays.ComponentOverlay
import timber.log.Timber

@Suppress("TooManyFunctions")
class ToastUtil
{
    // Every public member is @JvmStatic so Java callers can reach it as ToastUtil.showX without
    // going through Companion.
    companion object
    {
        @JvmStatic
        @UiThread
        fun showError(text: MNString)
        {
            showStyle(text, ToastStyle.ERROR)
        }

        @JvmStatic
        @UiThread
        fun showDefault(text: MNString)
        {
            // Same NEUTRAL style as showNeutral, so the two calls look the same on screen.
            showStyle(text, ToastStyle.NEUTRAL)
        }

        @JvmStatic
        @UiThread
        fun showSuccess(text: MNString)
        {
            showStyle(text, ToastStyle.SUCCESS)
        }

        @JvmStatic
        @UiThread
        fun showDebug(text: MNString)
        {
            // Outside debug builds the message is dropped without any log.
            if (Config.isDebug()) showStyle(text, ToastStyle.DEBUG)
        }

        @JvmStatic
        @UiThread
        fun showWarning(text: MNString)
        {
            showStyle(text, ToastStyle.WARNING)
        }

        @JvmStatic
        @UiThread
        fun showNeutral(text: MNString)
        {
            showStyle(text, ToastStyle.NEUTRAL)
        }

        @JvmStatic
        @UiThread
        fun showError(@StringRes textId: Int)
        {
            showError(MNString.fromStringRes(textId))
        }

        @JvmStatic
        @UiThread
        fun showDefault(@StringRes textId: Int)
        {
            showDefault(MNString.fromStringRes(textId))
        }

        @JvmStatic
        @UiThread
        fun showSuccess(@StringRes textId: Int)
        {
            showSuccess(MNString.fromStringRes(textId))
        }

        @JvmStatic
        @UiThread
        fun showDebug(textId: Int)
        {
            showDebug(MNString.fromStringRes(textId))
        }

        @JvmStatic
        @UiThread
        fun showWarning(@StringRes textId: Int)
        {
            showWarning(MNString.fromStringRes(textId))
        }

        @JvmStatic
        @UiThread
        fun showNeutral(@StringRes textId: Int)
        {
            showNeutral(MNString.fromStringRes(textId))
        }
        // @JvmOverloads generates Java overloads for the trailing defaults. The default duration
        // is read from AppConfig on each call, so a changed config value applies to the next
        // toast. The default link handler ignores the link text and runs onClicked.
        @JvmStatic
        @UiThread
        @JvmOverloads
        fun showCustom(
            text: MNString, textColor: MNColor, bgColor: MNColor,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer<String> {onClicked.invoke()},
            duration: Long = Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds)
        )
        {
            // Every path in this class except showChatToast ends here, so this one check keeps
            // blank toasts off the screen for all styles.
            if (text.isBlank()) return

            val model = ToastModel().apply {
                this.text = text
                this.textColor = textColor
                this.backgroundColor = bgColor
                // The MN interfaces are wrapped in Kotlin lambdas because the model stores plain
                // function values.
                this.onClickHandler = { onClicked.invoke() }
                this.onLinkClicked = { onLinkClicked.invoke(it) }
            }
            val toast = ToastComponent(model)

            // Each call creates a new overlay that is not stored. An earlier general toast is
            // therefore not dismissed and can be on screen at the same time.
            ComponentOverlay(toast).show(duration)
        }

        @JvmStatic
        @UiThread
        @JvmOverloads
        fun showStyle(
            text: MNString, style: ToastStyle,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer<String> {onClicked.invoke()},
            duration: Long = Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds)
        )
        {
            // The style supplies only the two colours; click handling and duration pass through
            // unchanged.
            showCustom(text, style.textColor, style.backgroundColor, onClicked, onLinkClicked, duration)
        }

        @JvmStatic
        @UiThread
        @JvmOverloads
        fun showCustom(
            text: String, textColor: MNColor, bgColor: MNColor,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer<String> {onClicked.invoke()},
            duration: Long = Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds)
        )
        {
            // Wraps the raw text so the blank check and model building stay in the MNString
            // overload.
            showCustom(MNString.fromString(text), textColor, bgColor, onClicked, onLinkClicked, duration)
        }

        @JvmStatic
        @UiThread
        fun showError(text: String)
        {
            showStyle(text, ToastStyle.ERROR)
        }

        @JvmStatic
        @UiThread
        fun showError(error:CommandError)
        {
            // A null message is passed on as an empty string rather than rejected here. Whether a
            // toast appears is left to the blank check in showCustom.
            showError(error.message ?: "")
        }

        @JvmStatic
        @UiThread
        fun showDefault(text: String)
        {
            showStyle(text, ToastStyle.NEUTRAL)
        }

        @JvmStatic
        @UiThread
        fun showSuccess(text: String)
        {
            showStyle(text, ToastStyle.SUCCESS)
        }

        @JvmStatic
        @UiThread
        fun showDebug(text: String)
        {
            if (Config.isDebug()) showStyle(text, ToastStyle.DEBUG)
        }

        @JvmStatic
        @UiThread
        fun showWarning(text: String)
        {
            showStyle(text, ToastStyle.WARNING)
        }

        @JvmStatic
        @UiThread
        fun showNeutral(text: String)
        {
            showStyle(text, ToastStyle.NEUTRAL)
        }
        @JvmStatic
        @UiThread
        @JvmOverloads
        fun showStyle(
            text: String, style: ToastStyle,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer<String> {onClicked.invoke()},
            duration: Long = Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds)
        )
        {
            // Converts once here, so String callers of showError, showSuccess and the others reach
            // the same MNString path.
            showStyle(MNString.fromString(text), style, onClicked, onLinkClicked, duration)
        }

        @JvmStatic
        @UiThread
        fun showChatToast(conversation: Conversation)
        {
            // The blank check runs before the dismiss below, so an empty incoming message leaves
            // the current chat toast on screen.
            if (conversation.latestMessageToastText.isBlank())
            {
                Timber.w("New blank chat message received -- message squelched.")
                return
            }

            // Only one chat toast is shown at a time
            currentToast?.dismiss()

            val model = ChatToastModel().apply {
                this.conversation = conversation
                this.onClickHandler = ChatClickHandler(conversation)
            }
            // The overlay is stored before the event is sent, so the next chat message can find
            // and dismiss it.
            currentToast = ComponentOverlay(ChatToastComponent(model)).apply {
                // Chat toasts sit at the bottom and span the full width. General toasts keep the
                // overlay's default gravity.
                this.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
                show(Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds))
            }

            // The event is sent only for chat toasts that were actually shown, and the last
            // message id is used as its label.
            LegacyAnalytics.sendEvent("new space chat message in toast notification", "view", "chat",
                conversation.lastMessage.id.toString())
        }

        // A no-op, so a plain toast reacts to a tap, or to a link by default, with no extra
        // action.
        private val DEFAULT_CLICK_HANDLER: MNAction = MNAction { }

        // Read and written only by showChatToast. It is not reset to null after dismissal and
        // relies on @UiThread callers because it has no synchronisation.
        private var currentToast: ComponentOverlay? = null
    }
}
