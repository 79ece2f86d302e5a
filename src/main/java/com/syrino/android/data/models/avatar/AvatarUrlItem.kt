package com.syrino.android.data.models.avatar

/** One avatar of a stack, by its image URL. */
class AvatarUrlItem(val avatarUrl: String)
