package com.syrino.android.features.live.context

import com.syrino.android.app.models.spaces.api.LiveSpace
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication

/** The screen a live broadcast runs in. */
class LiveBroadcastActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_SPACE_ID = "Key::space_id"
        const val EXTRA_IS_CASTER = "Key::is_caster"

        /** Opens the broadcast screen for the member going live in [space]. */
        fun startForCaster(space: Space) {
            val spaceId = when (space) {
                is Network -> space.id
                is OwnableSpace -> space.id
                else -> 0L
            }
            val activity = MBApplication.mainActivity
            activity.startActivity(
                Intent(activity, LiveBroadcastActivity::class.java)
                    .putExtra(EXTRA_SPACE_ID, spaceId)
                    .putExtra(EXTRA_IS_CASTER, true)
            )
        }

        /** Opens [liveSpace]'s broadcast in [space] to watch it. */
        fun start(liveSpace: LiveSpace, space: OwnableSpace? = null) = open(liveSpace, space, false)

        /** Opens [liveSpace]'s broadcast in [space] for the member who started it. */
        fun startAsHost(liveSpace: LiveSpace, space: OwnableSpace) = open(liveSpace, space, true)

        private fun open(liveSpace: LiveSpace, space: OwnableSpace?, isCaster: Boolean) {
            val activity = MBApplication.mainActivity
            activity.startActivity(
                Intent(activity, LiveBroadcastActivity::class.java)
                    .putExtra(EXTRA_SPACE_ID, space?.id ?: 0L)
                    .putExtra(EXTRA_LIVE_SPACE_ID, liveSpace.id)
                    .putExtra(EXTRA_IS_CASTER, isCaster)
            )
        }

        const val EXTRA_LIVE_SPACE_ID = "Key::live_space_id"
    }
}
