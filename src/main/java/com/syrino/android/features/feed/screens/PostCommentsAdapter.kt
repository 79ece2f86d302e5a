/*
 * Reads the fragment's comments list afresh on every call, so rows change only after
 * notifyDataSetChanged. Row ids are the comment ids.
 */
package com.syrino.android.features.feed.screens

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The rows of a post detail screen's comments: each comment's text. */
class PostCommentsAdapter(val fragment: PostDetailFragment) : BaseAdapter() {
    override fun getCount() = fragment.comments.size
    override fun getItem(position: Int) = fragment.comments[position]
    override fun getItemId(position: Int) = getItem(position).id
    /**
     * Reuses a recycled TextView when given one, otherwise creates one, and sets only its text.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView as? TextView ?: TextView(parent.context)).apply { text = getItem(position).text }
}
