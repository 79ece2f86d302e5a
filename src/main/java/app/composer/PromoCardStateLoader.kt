/*
 * A suspending loader that builds the call-to-action buttons inside the space scope and writes the
 * result back into the compose state.
 */
package app.composer

import androidx.compose.runtime.MutableState

import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.content.shared.buildCallToActionButtons

import kotlinx.coroutines.CoroutineScope
import promocard.PromoCardState

class PromoCardStateLoader(
    val composeState: MutableState<Any?>,
    val scope: MNSpaceScope,
    val coroutineScope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        // The builder gets the stored coroutineScope, and its result replaces the state's value in
        // one assignment.
        @Suppress("UNCHECKED_CAST")
        composeState.value = with(scope) { buildCallToActionButtons(composeState as MutableState<PromoCardState>, coroutineScope) }
    }
}
