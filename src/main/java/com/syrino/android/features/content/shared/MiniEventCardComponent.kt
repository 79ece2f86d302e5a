/*
 * Renders an event as a small card, filling its title and formatted start time from the event held
 * by the nested model each time the view is populated.
 */
package com.syrino.android.features.content.shared

import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.time.format.DateTimeFormatter

/** A small card of an event: its title and when it starts. */
class MiniEventCardComponent(model: MiniEventCardModel) : BaseComponent<MiniEventCardComponent, MiniEventCardComponent.MiniEventCardModel>(model) {
    class MiniEventCardModel(val event: Event) : BaseComponentModel<MiniEventCardModel>()

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 26)() as ComponentMiniEventCardBinding }

    override fun getLayoutResource(): Int = R.layout.component_mini_event_card

    override fun onPopulateView() {
        binding.miniEventCardTitle.text = model.event.postTitle
        // The pattern gives an abbreviated weekday and month, the day without a leading zero and
        // 12-hour time with AM/PM, so 14:05 shows as 2:05 PM; names follow the default locale.
        binding.miniEventCardDate.text = model.event.eventStart.format(DateTimeFormatter.ofPattern("EEE, MMM d, h:mm a"))
    }
}
