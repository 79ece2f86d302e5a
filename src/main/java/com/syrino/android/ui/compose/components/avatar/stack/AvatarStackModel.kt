package com.syrino.android.ui.compose.components.avatar.stack

/** A stack of members' avatars. */
class AvatarStackModel(val avatarItems: List<AvatarStackItem>)
