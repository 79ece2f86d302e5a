package com.syrino.android.features.detail.constants

/** How the card to the next post looks: a locked post, an open one, or the end of the list. */
enum class PostNavigationCardStyle { LOCKED, UNLOCKED, LAST }
