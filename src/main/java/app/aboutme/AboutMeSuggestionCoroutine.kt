package app.aboutme

import app.deferred.ModelCallback
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Generates the about-me from the fragment's answered questions and hands the result to [onGenerated]. */
class AboutMeSuggestionCoroutine(
    private val fragment: AboutMeSuggestionFragment,
    private val onGenerated: ModelCallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onGenerated.accept(fragment.aboutMeUseCase(fragment.questions))
    }
}
