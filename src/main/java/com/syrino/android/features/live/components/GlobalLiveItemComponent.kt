package com.syrino.android.features.live.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.actions.SettingsActionConsumer2
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import features.live.binding.LiveItemBinder

/** One broadcast's preview in the global live gallery. */
class GlobalLiveItemComponent(val model: Model) {
    class Model(val liveSpace: LiveSpace, var isCollapsed: Boolean = false) {
        /** Whether the collapsed card shows the viewers' avatars. */
        val hasAvatars: Boolean get() = liveSpace.viewers.isNotEmpty()
    }

    /** The card's view, made by [createView]. */
    lateinit var rootView: View
        private set

    val binding: ComponentGlobalLiveItemBinding get() = app.decode.coil.SwitchFunction0(this, 19).invoke() as ComponentGlobalLiveItemBinding

    /** Makes the card; a tap opens the broadcast (SettingsActionConsumer2 case 13). */
    fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.component_global_live_item, parent, false)
        rootView.setOnClickListener { SettingsActionConsumer2(this, 13).accept(null) }
        bind()
        return rootView
    }

    /** Shows the expanded or the collapsed layout, each filled by LiveItemBinder. */
    fun bind() {
        val expanded = !model.isCollapsed
        binding.expandedMainLayout.toggleVisibilityWithAction(expanded, LiveItemBinder.setupExpandedMainConstraintLayout(this)) { }
        binding.expandedLiveLayout.toggleVisibilityWithAction(expanded, LiveItemBinder.setupExpandedLiveLinearLayout(this)) { }
        binding.collapsedMainLayout.toggleVisibilityWithAction(!expanded, LiveItemBinder.setupCollapsedMainConstraintLayout(this)) { }
    }
}
