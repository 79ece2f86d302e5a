package com.syrino.android.features.invite.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of the member's invite reward status; tapping it opens the member's level. */
class RewardStatusModel : BaseComponentModel<RewardStatusModel>()
