package interaction

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource

/** Tells the field's interaction source it has the focus, as the keyboard shows for it. */
class InteractionSourceCoroutine(private val interactionSource: MutableInteractionSource) {
    suspend operator fun invoke() {
        interactionSource.emit(FocusInteraction.Focus())
    }
}
