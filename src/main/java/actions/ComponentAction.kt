package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ProgressButtonComponent

/**
 * What a component runs with the action releasing its tap lock; kind 8: the progress button's click,
 * which marks it busy until the click handler calls the release.
 */
class ComponentAction(val component: Any, val kind: Int) : (MNAction) -> Unit {
    override fun invoke(release: MNAction) {
        when (kind) {
            8 -> (component as ProgressButtonComponent).model.let { model ->
                val handler = model.onProgressClickHandler ?: return release.run()
                model.markBusy()
                handler(MNAction {
                    model.markIdle()
                    release.run()
                })
            }
        }
    }
}
