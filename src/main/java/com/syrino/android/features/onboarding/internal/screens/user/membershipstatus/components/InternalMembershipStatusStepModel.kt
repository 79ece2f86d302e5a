package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A step of the membership status screen: what it says. */
class InternalMembershipStatusStepModel(val title: MNString = MNString.EMPTY) : BaseComponentModel<InternalMembershipStatusStepModel>()
