package callbacks

/**
 * The profile previews' callbacks, chosen by [index]: 26 loads the supplemental data, 27 the
 * similarities, 28 follows (the profile preview) or takes a cover photo (the edit preview), 29 takes
 * an about-me text. A preview has nothing to load or save, so each does nothing.
 */
class IndexedCallback(val index: Int) : () -> Unit, (Any?) -> Unit {
    override fun invoke() {
        when (index) {
            26, 27, 28 -> Unit
        }
    }

    override fun invoke(p1: Any?) {
        when (index) {
            28, 29 -> Unit
        }
    }
}
