package webjs

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebJSHooks

/** Tells the web page what the member did in the app's controls it asked for, chosen by [kind]. */
class WebJSActionCallback(private val hooks: WebJSHooks, private val kind: Int) : MNConsumer<Any?>, MNAction {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            // The confirmation's answer.
            1 -> hooks.answer("onConfirm", (value as Boolean).toString())
            // The id of the menu item picked.
            2 -> hooks.answer("onMenuItemSelected", value as String)
            // The title bar's text or icon button was tapped.
            5 -> hooks.answer("onHeaderButtonClick", "text")
            6 -> hooks.answer("onHeaderButtonClick", "icon")
        }
    }

    override fun runThrows() = acceptThrows(null)
}
