/*
 * Lists the live rooms of one space under the title "Find a room". Each online live space whose id
 * equals the space_id argument gets a GlobalLiveItemComponent card. When nothing matches, a text
 * built from space_name is shown instead.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The rooms live in a space ("Find a room"): a live card each, which opens its broadcast; a line when none is live. */
class SpaceRoomsFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        // Bundle.getLong yields 0 when the key is missing, so `create` must have supplied it.
        val spaceId = requireArguments().getLong("space_id")
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.find_a_room)).attachToFragment(this)
        // Takes a snapshot of the current network's online live spaces, read once each time the
        // components are set up.
        val rooms = Network.current().onlineLiveSpaces.toList().filter { it.id == spaceId }
        rooms.forEach { addBodyComponent(ViewComponent(GlobalLiveItemComponent(GlobalLiveItemComponent.Model(it)).createView(LayoutInflater.from(requireContext()), null))) }
        if (rooms.isEmpty()) addBodyComponent(ViewComponent(TextView(requireContext()).apply {
            text = MNString.fromStringRes(R.string.rooms_none_live, requireArguments().getString("space_name")).get(context)
        }))
    }

    companion object {
        @JvmStatic
        fun create(spaceId: Long, spaceName: String) = SpaceRoomsFragment().apply {
            // Both values travel in the arguments, so they are available again after the fragment
            // is recreated.
            arguments = Bundle().apply { putLong("space_id", spaceId); putString("space_name", spaceName) }
        }
    }
}
