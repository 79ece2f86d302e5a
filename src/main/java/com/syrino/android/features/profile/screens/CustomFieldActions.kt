package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.UserState

/** The custom field's edit button: opens the edit profile screen at the field. */
class CustomFieldEditAction(val userState: UserState.Success, val customField: CustomField, val kind: Int) : () -> Unit {
    override fun invoke() {
        ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(customField.id)).show()
    }
}

/** The custom field's menu button: opens its menu. */
class CustomFieldMenuAction(val customField: CustomField, val isExpanded: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        isExpanded.value = true
    }
}
