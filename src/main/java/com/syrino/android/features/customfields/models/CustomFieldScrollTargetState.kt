package com.syrino.android.features.customfields.models

/** Which custom field the list scrolls to: none, or one to highlight. */
sealed class CustomFieldScrollTargetState {
    object NONE : CustomFieldScrollTargetState()

    class HIGHLIGHTED(val customFieldId: Long) : CustomFieldScrollTargetState()
}
