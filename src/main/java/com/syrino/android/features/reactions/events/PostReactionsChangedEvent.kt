package com.syrino.android.features.reactions.events

/** Sent on the app's event bus when the reactions of post [postId] changed. */
class PostReactionsChangedEvent(val postId: Long)
