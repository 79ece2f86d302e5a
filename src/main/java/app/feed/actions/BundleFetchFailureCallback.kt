package app.feed.actions

/** Runs when a bundle could not be fetched. */
fun interface BundleFetchFailureCallback {
    operator fun invoke()
}
