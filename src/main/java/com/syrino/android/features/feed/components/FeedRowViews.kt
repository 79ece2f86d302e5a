package com.syrino.android.features.feed.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** Adds a tappable text to a row of a feed card; a long press runs onLongClick when given. */
internal fun ViewGroup.addRowText(text: String, onLongClick: (() -> Unit)? = null, onClick: (View) -> Unit): TextView =
    TextView(context).also { view ->
        view.text = text
        view.setPadding(16, 12, 16, 12)
        view.setOnClickListener { onClick(it) }
        onLongClick?.let { handler -> view.setOnLongClickListener { handler(); true } }
        addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
