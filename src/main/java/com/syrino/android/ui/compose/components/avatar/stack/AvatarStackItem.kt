package com.syrino.android.ui.compose.components.avatar.stack

import com.syrino.android.data.models.Person

/** A member's avatar in a stack of avatars, and whether it is picked. */
data class AvatarStackItem(val person: Person, val isSelected: Boolean = false)
