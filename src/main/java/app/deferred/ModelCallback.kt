package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Merged lambda; kind 9: the about-me generation ended. The suggestion goes back to the screen
 * that asked for it; a failure shows its message and lets the button generate again.
 */
class ModelCallback(
    private val fragment: AboutMeSuggestionFragment,
    private val model: ButtonModel,
    private val kind: Int
) : MNConsumer<Result<String>>, Serializable {
    override fun acceptThrows(result: Result<String>) {
        when (kind) {
            9 -> {
                fragment.isGenerating = false
                model.markIdle()
                result.fold(
                    { suggestion -> FragmentNavigator.sendFragmentResult(fragment, suggestion) },
                    { error -> DialogUtil.showError(error.message.orEmpty()) })
            }
        }
    }
}
