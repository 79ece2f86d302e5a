/*
 * Shows the member's invite reward status as a fixed label. The layout comes from
 * component_reward_status, and each populate sets its text view from one string resource, whatever
 * the model holds.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import component.factories.DeferredBinder

/** The member's invite reward status. */
class RewardStatusComponent(model: RewardStatusModel) : BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {
    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 28)() as ComponentRewardStatusBinding }

    override fun getLayoutResource(): Int = R.layout.component_reward_status

    override fun onPopulateView() {
        // Only a string resource is set here, so nothing from RewardStatusModel reaches the view.
        binding.rewardStatusText.setText(R.string.label_reward_status)
    }
}
