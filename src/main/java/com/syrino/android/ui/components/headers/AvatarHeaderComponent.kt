/*
 * Fills the avatar header's layout from its model. The title is the person's full name when a
 * person is set, and the icon is shown only when the model gives one.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Draws an AvatarHeaderModel; a tap runs the model's click handler. */
class AvatarHeaderComponent(model: AvatarHeaderModel) : BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_avatar_header

    override fun onRenderLayout() = renderVisibility()

    private val binding by com.syrino.android.ui.components.todo.base.AutoComponentViewBinding(this) { app.dispatch2.IndexedFunction0(this, 12)() as com.syrino.android.databinding.ComponentAvatarHeaderBinding }

    override fun onPopulateView() {
        // A person's full name takes precedence over the plain title; with no person set,
        // model.title is shown.
        binding.avatarHeaderTitle.text = model.person?.fullName ?: model.title
        binding.avatarHeaderIcon.apply {
            // When there is no icon resource, the icon view is hidden rather than left showing an
            // old image.
            visibility = if (model.iconImage == null) View.GONE else View.VISIBLE
            model.iconImage?.let(::setImageResource)
        }
    }
}
