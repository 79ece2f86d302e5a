package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A column of child components, drawn in the order they are added. */
class ContainerComponent(model: ContainerModel) : BaseComponent<ContainerComponent, ContainerModel>(model) {
    /** How the column is drawn: BOX keeps the children inside its bounds. */
    enum class Style { BOX }

    private val children = mutableListOf<BaseComponent<*, *>>()
    var style: Style = Style.BOX
        private set

    override fun getLayoutResource(): Int = R.layout.component_container

    override fun onInitializeLayout(view: View) = attachViewLongClickListener(view)

    override fun onRenderLayout() {
        renderVisibility()
        val root = rootView
        root.setBackgroundColor(model.backgroundColor.get(viewContext))
        model.minimumHeight?.let { root.minimumHeight = it } ?: run { root.minimumHeight = 0 }
    }

    fun setStyle(style: Style) {
        this.style = style
    }

    /** Places the child's view at the end of the column (making the view first when it has none) and draws it. */
    fun addChild(child: BaseComponent<*, *>) {
        val group = rootView as ViewGroup
        val childView = child.currentView ?: child.createView(LayoutInflater.from(viewContext), group)
        (childView.parent as? ViewGroup)?.removeView(childView)
        child.applyPadding()
        group.addView(childView, child.marginLayoutParams(childView.layoutParams))
        children.add(child)
        child.renderAndPopulate()
    }

    fun removeChild(child: BaseComponent<*, *>) {
        children.remove(child)
        child.currentView?.let { (rootView as ViewGroup).removeView(it) }
    }

    fun clearChildren() {
        children.clear()
        (rootView as ViewGroup).removeAllViews()
    }

    companion object {
        @JvmStatic
        fun create(): ContainerComponent = ContainerComponent(ContainerModel())
    }

    /** Puts [child] where [old] was (at the end when [old] isn't a child), unless it is already shown. */
    fun replaceChild(old: BaseComponent<*, *>, child: BaseComponent<*, *>) {
        if (child in children) return
        val index = children.indexOf(old)
        if (index < 0) return addChild(child)
        removeChild(old)
        val group = rootView as ViewGroup
        val childView = child.currentView ?: child.createView(LayoutInflater.from(viewContext), group)
        (childView.parent as? ViewGroup)?.removeView(childView)
        child.applyPadding()
        group.addView(childView, index, child.marginLayoutParams(childView.layoutParams))
        children.add(index, child)
        child.renderAndPopulate()
    }
}
