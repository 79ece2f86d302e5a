package handlers

/**
 * The add-reaction tap of the recent-reactions bar previews (kinds 9 to 12, one a preview): a
 * preview has no emoji picker to open, so the tap does nothing.
 */
class ReactionDismissLambda(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
