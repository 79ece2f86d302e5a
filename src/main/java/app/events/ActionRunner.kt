package app.events

import com.syrino.android.app.utils.IntercomUtil

/**
 * Runs the action held by [target]; [kind] picks what target is.
 * 1: the support action of IntercomUtil (the support button of a member's feed).
 */
class ActionRunner(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> (target as IntercomUtil.SupportAction).action.run()
        }
    }
}
