package com.syrino.android.ui.components.headers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Draws a TitleModel at the top of a screen. */
class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_title

    /** Puts the title bar at the top of the screen. */
    fun attachToFragment(fragment: FullComponentFragment) = fragment.addHeaderComponent(this)

    override fun onRenderLayout() {
        renderGone()
        rootView.requireViewById<TextView>(R.id.title_text).setTextColor(viewContext.getColor(model.colorStyle.textColorRes))
        rootView.requireViewById<View>(R.id.title_bottom_divider).visibility = if (model.showBottomDivider) View.VISIBLE else View.GONE
    }

    override fun onPopulateView() {
        rootView.requireViewById<TextView>(R.id.title_text).apply {
            text = model.title.get(context)
            setOnClickListener(model.onTitleClick?.let { click -> View.OnClickListener { click() } })
        }
        rootView.requireViewById<ImageView>(R.id.title_icon).show(model.titleIconRes, null)
        rootView.requireViewById<ImageView>(R.id.title_primary_right_icon).show(model.primaryRightIconRes, model.onPrimaryRightIconClick)
    }

    private fun ImageView.show(iconRes: Int?, onClick: (() -> Unit)?) {
        visibility = if (iconRes == null) View.GONE else View.VISIBLE
        iconRes?.let(::setImageResource)
        setOnClickListener(onClick?.let { click -> View.OnClickListener { click() } })
    }
}
