package com.syrino.android.features.feed.screens

/** The comments a feed card shows; [onDataSetChanged] redraws them once they changed. */
class CommentsAdapter(private val onDataSetChanged: () -> Unit) {
    fun notifyDataSetChanged() = onDataSetChanged()
}
