package webjs

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.webui.WebJSHooks

/** Tells the web page its menu went away, chosen by [kind]. */
class WebJSMenuCallback(private val hooks: WebJSHooks, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            // The menu was dismissed without a pick.
            1 -> hooks.answer("onMenuCancel", "")
        }
    }
}
