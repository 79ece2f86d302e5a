package animations

/**
 * Offsets of slide transitions, from the full size of the content ([kind] 10: the full height, so the
 * content slides in from below or out downwards; the counterpart of ComposeLambdaDispatcher's
 * negated offsets).
 */
class SlideOffsetLambda(val kind: Int) : (Int) -> Int {
    override fun invoke(fullSize: Int): Int = when (kind) {
        10 -> fullSize
        else -> throw IllegalArgumentException("No slide offset $kind")
    }
}
