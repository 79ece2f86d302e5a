/*
 * Gives small nested parts the same life cycle as a component. createView inflates the layout,
 * registers an observer on the model and draws once; after that, model changes redraw the part and
 * enable changes toggle the view. The render and populate hooks run only when a view exists.
 */
package com.syrino.android.ui.components.subcomponent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.ComponentViewOwner

/**
 * A small part inside a component (such as an item in a title's gutter): a layout and a model,
 * drawn again whenever the model asks.
 */
abstract class BaseSubComponent<C : BaseSubComponent<C, M>, M : BaseComponentModel<M>>(val model: M) : ComponentViewOwner {
    private var view: View? = null

    private val observer = object : BaseComponentModel.Observer {
        override fun onModelEnableChanged(enabled: Boolean) {
            view?.isEnabled = enabled
        }
        override fun onModelBusyChanged(busy: Boolean) {}
        override fun onModelChanged() = renderAndPopulate()
    }

    abstract val layoutResource: Int

    override val currentView: View? get() = view
    val rootView: View get() = checkNotNull(view) { "${javaClass.simpleName} has no view yet" }
    /**
     * Before createView runs, the application context is used, so resources can be read without a
     * view.
     */
    val viewContext: Context get() = view?.context ?: MBApplication.context

    @JvmOverloads
    fun createView(inflater: LayoutInflater, parent: ViewGroup? = null): View {
        val created = inflater.inflate(layoutResource, parent, false)
        // The view is stored before the observer is added, so renderAndPopulate and the enable
        // handler can find it.
        view = created
        model.addObserver(observer)
        onInitializeLayout(created)
        renderAndPopulate()
        return created
    }

    fun renderAndPopulate() {
        if (view == null) return
        onRenderLayout()
        onPopulateView()
    }

    open fun onInitializeLayout(view: View) {}
    open fun onRenderLayout() {}
    open fun onPopulateView() {}
}
