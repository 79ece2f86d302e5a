package forwarders

/**
 * Merged lambda handing a drilldown row's selection change (true = selected) on to the screen's
 * callback: kind 1 (custom fields) on every change, kind 7 (locations) only when a row is selected.
 */
class CallbackForwarder(private val callback: () -> Unit, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        when (kind) {
            1 -> callback()
            7 -> if (selected) callback()
        }
    }
}
