package com.syrino.android.features.about.screens

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The about page of a space: its description, privacy, host and members, with Join for a member not in it. */
class AboutSolmeBexFragment : FullComponentFragment() {
    /** The space, from the screen's "space" argument (SwitchedSupplier 17); loaded again once the member joins. */
    private val spaceState = mutableStateOf(SolmeBex.EMPTY)

    override fun onSetupComponents() {
        spaceState.value = app.deferred.SwitchedSupplier(this, 17)() as SolmeBex
        TitleComponent(TitleModel.createFor(this).setTitle(MNString.fromStringRes(R.string.screen_space_about, spaceState.value.name))).attachToFragment(this)
        addBodyComponent {
            val space = spaceState.value
            val members = NetworkPresenter.getSpaceMembers(space.id)
            Column(Modifier.padding(16.dp)) {
                Text(space.name)
                Text(space.description)
                Text(getString(when (space.privacy) {
                    com.syrino.android.data.constants.SpacePrivacy.PUBLIC -> R.string.space_privacy_public
                    com.syrino.android.data.constants.SpacePrivacy.PRIVATE -> R.string.space_privacy_private
                    com.syrino.android.data.constants.SpacePrivacy.SECRET -> R.string.space_privacy_secret
                }))
                Text(getString(R.string.space_about_host, space.hostName))
                Text(getString(R.string.space_about_members, members.size))
                members.forEach { Text(it.fullName) }
                // Joined, the drawer lists the space and the page shows it as the member now sees it.
                if (!space.isMember()) Button({
                    DialogUtil.showJoinSpaceConfirmDialog(MNString.fromString(space.name), space.type, space.id, app.deferred.CallbackAction({
                        ToastUtil.showDefault(R.string.string_2131887401)
                        NetworkPresenter.getSpace(this@AboutSolmeBexFragment, space.id, MNConsumer { spaceState.value = it }, MNConsumer { DialogUtil.showError(it) })
                    }, 13))
                }) { Text(getString(R.string.action_join)) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(space: SolmeBex) = AboutSolmeBexFragment().apply { arguments = Bundle().apply { putSerializable("space", space) } }
    }
}
