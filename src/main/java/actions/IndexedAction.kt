package actions

/** The profile edit preview's avatar tap (24): a preview has no photo to change, so it does nothing. */
class IndexedAction(val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            24 -> Unit
        }
    }
}
