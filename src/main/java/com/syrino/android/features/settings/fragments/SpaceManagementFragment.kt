/*
 * Extends FullComponentFragment directly rather than the settings base, so it attaches its own
 * title component and adds body and footer buttons itself. The space is read lazily from the
 * arguments written by create. The settings button hands the space to a SpaceAction, and the hide
 * button hands the fragment and its own model to SettingsActionConsumer2.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import app.navigation.actions.SettingsActionConsumer2
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The space's management settings, for its hosts: its web settings and hiding it (confirmed through SettingsActionConsumer2 8). */
class SpaceManagementFragment : FullComponentFragment() {
    /** The space, from the screen's "space" argument (SwitchFunction0 16). */
    val space: SolmeBex by lazy { app.decode.coil.SwitchFunction0(this, 16)() as SolmeBex }

    override fun onSetupComponents() {
        // Reading space here triggers the lazy load, so the arguments must already hold the space
        // when components are set up.
        TitleComponent(TitleModel.createFor(this).setTitle(space.groupManagementTitle)).attachToFragment(this)
        addBodyComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.action_space_settings)
            .setOnClickHandler { actions.SpaceAction(2, space).run() }))
        // The hide model is kept in a variable so that its own click handler can pass it to
        // SettingsActionConsumer2.
        val hide = LegacyButtonModel().setTitle(R.string.action_hide_space)
        addFooterComponent(LegacyButtonComponent(hide.setOnClickHandler { SettingsActionConsumer2(this, 8).accept(hide) })
            .setStyle(LegacyButtonStyle.FILL_SPACE))
    }

    companion object {
        @JvmStatic
        fun create(space: SolmeBex) = SpaceManagementFragment().apply { arguments = Bundle().apply { putSerializable("space", space) } }
    }
}
