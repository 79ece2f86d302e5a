/*
 * Shows a single centred line, built from a string resource and the space's name, in place of
 * content the member can't open yet. space is set only by newInstance, and onCreateView reads it.
 */
package com.syrino.android.features.course.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.fragments.MBFragment

/** The screen shown in place of a space's content that the member can't open yet. */
class LockedContentFragment : MBFragment() {
    companion object {
        @JvmStatic
        fun newInstance(space: SolmeBex): LockedContentFragment = LockedContentFragment().apply { this.space = space }
    }

    /**
     * The private setter leaves newInstance as the only place that sets it.
     */
    lateinit var space: SolmeBex
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.locked_content_message, space.name)
        }
}
