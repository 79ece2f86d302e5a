package com.syrino.android.features.about.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The about page of a space. */
class AboutSolmeBexFragment : FullComponentFragment() {
    private var spaceName: String = ""

    override fun onSetupComponents() {
        addBodyComponent { Text(MNString.fromStringRes(R.string.screen_space_about, spaceName).get(viewContext), Modifier.padding(16.dp)) }
    }

    companion object {
        @JvmStatic
        fun create(space: SolmeBex) = AboutSolmeBexFragment().apply { spaceName = space.name }
    }
}
