package com.syrino.android.features.content.shared

import android.view.View
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The creator's name and the subtitle. A tap on the name runs the model's avatar-and-title listener;
 * taps and long presses elsewhere run its handlers, unless the owner attaches its own.
 */
class AttributionComponent(model: AttributionModel) : BaseComponent<AttributionComponent, AttributionModel>(model) {
    private var skipAttachingClickListeners = false

    override fun getLayoutResource(): Int = R.layout.component_attribution

    fun setSkipAttachingClickListeners(skip: Boolean): AttributionComponent = apply { skipAttachingClickListeners = skip }

    override fun onInitializeLayout(view: View) {
        view.requireViewById<View>(R.id.attribution_title).setOnClickListener { model.onAvatarAndTitleClickListener() }
        // With the owner's listeners skipped, the model's handlers are still run by this view's own.
        attachViewLongClickListener(view)
        if (skipAttachingClickListeners) return
        view.requireViewById<View>(R.id.attribution_subtitle).setOnClickListener { model.onClickHandler?.invoke() }
    }

    override fun onPopulateView() {
        val color = when (model.style) {
            AttributionModel.Style.FEED_ON_IMAGE -> MNColor.white
            AttributionModel.Style.FEED_THEME -> themeContext.buttonColor
            AttributionModel.Style.FEED_DEFAULT -> MNColor.textPrimaryColor
        }.get(viewContext)
        binding.attributionTitle.apply {
            text = model.title
            setTextColor(color)
        }
        binding.attributionSubtitle.apply {
            text = model.subTitleText
            isAllCaps = model.isSubtitleAllCaps
            setTextColor(color)
        }
    }

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 21)() as ComponentAttributionBinding }
}
