package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.fragments.MBFragment

/** The space's management settings, for its hosts. */
class SpaceManagementFragment : MBFragment() {
    /** The space, from the screen's "space" argument (SwitchFunction0 16). */
    val space: SolmeBex by lazy { app.decode.coil.SwitchFunction0(this, 16)() as SolmeBex }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = space.groupManagementTitle.get(inflater.context)
            textSize = 20f
            gravity = Gravity.CENTER
        }

    companion object {
        @JvmStatic
        fun create(space: SolmeBex) = SpaceManagementFragment().apply { arguments = Bundle().apply { putSerializable("space", space) } }
    }
}
