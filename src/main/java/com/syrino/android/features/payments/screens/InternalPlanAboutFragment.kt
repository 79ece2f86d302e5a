/*
 * Shows a plan's about screen as a single button. It reads the space id and the optional presence
 * filter from the arguments that create() stores.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import app.deferred.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** About a plan of a space: its members (those present, when a presence filter is set) open in a list. */
class InternalPlanAboutFragment : FullComponentFragment() {
    /**
     * Lazy, so the lookup runs on first use, after the arguments are set. requireArguments()
     * throws if the fragment has none.
     */
    val space: SolmeBex by lazy { SolmeBex.get(requireArguments().getLong(ARGUMENT_SPACE_ID)) }
    /**
     * Null when create() was given null, since putString stores the null and getString returns it.
     */
    val presenceFilterID: String? by lazy { requireArguments().getString(ARGUMENT_PRESENCE_FILTER) }

    override fun onSetupComponents() {
        // Resolved once at setup, which needs the fragment attached to a context. The click
        // handler captures this string and hands it, with the fragment, to an ActionDispatcher.
        val title = resolveString(R.string.plan_members)
        addBodyComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.plan_members)
            .setOnClickHandler { ActionDispatcher(title, this, 2).run() }))
    }

    private fun resolveString(resId: Int) = requireContext().getString(resId)

    companion object {
        private const val ARGUMENT_SPACE_ID = "space_id"
        private const val ARGUMENT_PRESENCE_FILTER = "presence_filter"

        @JvmStatic
        fun create(spaceId: Long, presenceFilterID: String?) = InternalPlanAboutFragment().apply {
            arguments = Bundle().apply {
                putLong(ARGUMENT_SPACE_ID, spaceId)
                putString(ARGUMENT_PRESENCE_FILTER, presenceFilterID)
            }
        }
    }
}
