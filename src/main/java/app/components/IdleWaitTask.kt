package app.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/**
 * Merged lambda; kind 0: a parallel task that ends (runs its done action) once [component]'s
 * model is no longer busy, at once when it is idle already.
 */
class IdleWaitTask(private val component: BaseComponent<*, *>, private val kind: Int) : (MNAction) -> Unit, Serializable {
    override fun invoke(done: MNAction) {
        when (kind) {
            0 -> {
                val model = component.model
                if (!model.isBusy) {
                    done.run()
                    return
                }
                model.addObserver(object : BaseComponentModel.Observer {
                    private var finished = false
                    override fun onModelEnableChanged(enabled: Boolean) {}
                    override fun onModelChanged() {}
                    override fun onModelBusyChanged(busy: Boolean) {
                        if (!busy && !finished) {
                            finished = true
                            model.removeObserver(this)
                            done.run()
                        }
                    }
                })
            }
        }
    }
}
