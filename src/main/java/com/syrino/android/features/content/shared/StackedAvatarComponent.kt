/*
 * Draws up to maxShown avatars of the model's people in one overlapping row, followed by a count
 * of the people left out. Each populate rebuilds the row from the current model.
 */
package com.syrino.android.features.content.shared

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The avatars of a few members, overlapping, and how many more there are. */
class StackedAvatarComponent(model: StackedAvatarModel) : BaseComponent<StackedAvatarComponent, StackedAvatarComponent.StackedAvatarModel>(model) {
    /**
     * maxShown caps the avatars drawn: with 5 people and the default of 3, three show and the
     * count is 2.
     */
    class StackedAvatarModel(val people: List<PersonThinData>, val maxShown: Int = 3) : BaseComponentModel<StackedAvatarModel>()

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 29)() as ComponentStackedAvatarBinding }

    override fun getLayoutResource(): Int = R.layout.component_stacked_avatar

    override fun onPopulateView() {
        val shown = model.people.take(model.maxShown)
        val size = resolveDimen(R.dimen.stacked_avatar_size)
        // Clears the avatars from an earlier populate, so repopulating does not append a second
        // set.
        binding.stackedAvatarImages.removeAllViews()
        // The first avatar keeps its place. Each later one gets a negative start margin of a third
        // of the size, so at a size of 48 it overlaps the one before by 16.
        shown.forEachIndexed { index, person ->
            binding.stackedAvatarImages.addView(ImageView(viewContext).apply {
                // Every avatar shows the same placeholder image and differs only in its content
                // description.
                setImageResource(R.drawable.image_placeholder)
                contentDescription = person.fullName
            }, LinearLayout.LayoutParams(size, size).apply { if (index > 0) marginStart = -size / 3 })
        }
        val more = model.people.size - shown.size
        // With no one left out, the count is hidden, though its text is still set with 0.
        binding.stackedAvatarCount.visibility = if (more > 0) View.VISIBLE else View.GONE
        binding.stackedAvatarCount.text = viewContext.getString(R.string.stacked_avatar_more_format, more)
    }
}
