package com.syrino.android.ui.components.headers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Draws an AvatarHeaderModel; a tap runs the model's click handler. */
class AvatarHeaderComponent(model: AvatarHeaderModel) : BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_avatar_header

    override fun onRenderLayout() = renderGone()

    override fun onPopulateView() {
        rootView.requireViewById<TextView>(R.id.avatar_header_title).text = model.person?.fullName ?: model.title
        rootView.requireViewById<ImageView>(R.id.avatar_header_icon).apply {
            visibility = if (model.iconImage == null) View.GONE else View.VISIBLE
            model.iconImage?.let(::setImageResource)
        }
    }
}
