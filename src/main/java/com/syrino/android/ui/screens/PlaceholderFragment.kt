package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.ui.fragments.MBFragment

/** A screen that shows only its title, standing at the root of a tab. */
class PlaceholderFragment : MBFragment() {
    val title: String get() = requireArguments().getString(KEY_TITLE).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = title
            textSize = 20f
            gravity = Gravity.CENTER
        }

    companion object {
        private const val KEY_TITLE = "title"

        @JvmStatic
        fun create(title: String) = PlaceholderFragment().apply { arguments = Bundle().apply { putString(KEY_TITLE, title) } }
    }
}
