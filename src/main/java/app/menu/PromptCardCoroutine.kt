package app.menu

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Ends a segment prompt card's transition: the members suggested in its complete state are loaded
 * first (their first page), then [endTransition] runs.
 */
class PromptCardCoroutine(
    private val card: LargeSegmentPromptCard,
    private val endTransition: MNAction,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        card.completeSuggestedMembersModel?.nextPageLoadStrategy?.fetchMore()
        endTransition.run()
    }
}
