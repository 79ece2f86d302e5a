package app.delayed

/**
 * Work run later through MNDelayed, chosen by [case]. The first commit holds none of this class's
 * cases (the one used, 26, included), so it runs no work of its own.
 */
class DelayedTask(val case: Int) : () -> Unit {
    override fun invoke() {
    }
}
