package listeners

import java.io.Serializable

/** Runs when a dialog is dismissed; [kind] selects what it does with [target]. */
class DismissListener(val target: Any, val kind: Int) : () -> Unit, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // The callback hears of the dismissal, with no value.
            else -> (target as (Any?) -> Unit).invoke(null)
        }
    }
}
