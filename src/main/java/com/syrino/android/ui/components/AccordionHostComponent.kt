/*
 * A collapsible section component. Its model holds only the title. Children are kept in a list and
 * inflated into the children container when the view is populated. The section starts collapsed
 * with the container hidden. Tapping the title while collapsed calls expand, which hands this
 * component to an ActionDispatcher.
 */
package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.accordion.ExpandCallback
import app.deferred.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A titled section whose children show when it opens; [animationMode] 1 and 3 open it with an
 * animation, any other at once. A tap on the title opens it.
 */
class AccordionHostComponent(model: AccordionHostModel, val animationMode: Int = 0) :
    BaseComponent<AccordionHostComponent, AccordionHostComponent.AccordionHostModel>(model) {
    class AccordionHostModel : BaseComponentModel<AccordionHostModel>() {
        var title: String = ""
    }

    private val children = ArrayList<BaseComponent<*, *>>()
    var isExpanded = false

    val childContainer: ViewGroup get() = rootView.requireViewById(R.id.accordion_children)

    override fun getLayoutResource(): Int = R.layout.component_accordion_host

    override fun onPopulateView() {
        rootView.requireViewById<TextView>(R.id.accordion_title).apply {
            text = model.title
            setOnClickListener { if (!isExpanded) expand() }
        }
        val container = childContainer
        // A differing count rebuilds every child view. addChild doesn't touch the view, so a child
        // added after a populate shows only on the next populate.
        if (container.childCount != children.size) {
            container.removeAllViews()
            children.forEach { container.addView(it.createView(android.view.LayoutInflater.from(viewContext), container)) }
        }
        // This line only hides the container; while expanded, the container's visibility is left
        // as it is.
        if (!isExpanded) container.visibility = View.GONE
    }

    fun addChild(child: BaseComponent<*, *>) {
        children.add(child)
    }

    fun expand() = ActionDispatcher(this, ExpandCallback(this, 0), 17).run()
}
