package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.ui.fragments.MBFragment

/** A screen standing at the root of a tab: the screen it holds, or only its title. */
class PlaceholderFragment : MBFragment() {
    val title: String get() = requireArguments().getString(KEY_TITLE).orEmpty()

    /** The screen shown in the placeholder's place, if any. */
    private var content: (() -> androidx.fragment.app.Fragment)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (content != null || requireArguments().getBoolean(KEY_HAS_CONTENT)) android.widget.FrameLayout(inflater.context).apply { id = com.syrino.android.R.id.placeholder_content }
        else TextView(inflater.context).apply {
            text = title
            textSize = 20f
            gravity = Gravity.CENTER
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        content?.let { childFragmentManager.beginTransaction().replace(com.syrino.android.R.id.placeholder_content, it()).commitNow() }
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_HAS_CONTENT = "has_content"

        @JvmStatic
        fun create(title: String) = PlaceholderFragment().apply { arguments = Bundle().apply { putString(KEY_TITLE, title) } }

        /** The root placeholder titled [title] that shows the screen [content] makes, a new one each time it shows. */
        @JvmStatic
        fun create(title: String, content: () -> androidx.fragment.app.Fragment) = create(title).apply {
            this.content = content
            requireArguments().putBoolean(KEY_HAS_CONTENT, true)
        }
    }
}
