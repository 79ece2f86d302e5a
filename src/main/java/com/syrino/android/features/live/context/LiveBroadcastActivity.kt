package com.syrino.android.features.live.context

import com.syrino.android.app.models.spaces.api.LiveSpace
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import java.io.Serializable

/** The screen a live broadcast runs in. */
class LiveBroadcastActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_SPACE_ID = "Key::space_id"
        const val EXTRA_IS_CASTER = "Key::is_caster"

        /** The screen showing now; callbacks kept across a rotation act on it. */
        private var current: LiveBroadcastActivity? = null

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

        /** Opens the broadcast screen for the member going live in the space. */
        fun startForCaster(space: OwnableSpace) {
            val activity = MBApplication.mainActivity
            activity.startActivity(
                Intent(activity, LiveBroadcastActivity::class.java)
                    .putExtra(EXTRA_SPACE_ID, space.id)
                    .putExtra(EXTRA_IS_CASTER, true)
            )
        }
    }

    /** The caster first sees the "ready to go" screen, an invitee its own; Start or Join opens the broadcast, Close leaves. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this
        setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        if (savedInstanceState != null) return
        // A member opening a broadcast someone else started joins it through the invitee's screen.
        // The broadcast is in the intent's space, else in the network.
        val spaceId = intent.getLongExtra(EXTRA_SPACE_ID, 0L)
        val space = if (spaceId == 0L || spaceId == Network.current().id) Network.current() else OwnableSpace.get(spaceId)
        val readyToGo = if (intent.getBooleanExtra(EXTRA_IS_CASTER, false)) ReadyToGoCreatorFragment.create(LiveBroadcast(space, ""), Close(this), Started(this), Failed(this))
            else ReadyToGoInviteeFragment.create(LiveBroadcast(space, ""), Close(this), Started(this), Failed(this))
        supportFragmentManager.beginTransaction().add(android.R.id.content + 1, readyToGo).commit()
    }

    override fun onDestroy() {
        if (current === this) current = null
        super.onDestroy()
    }

    private class Close(@Transient val activity: LiveBroadcastActivity) : MNAction, Serializable {
        override fun runThrows() = (current ?: activity).finish()
    }

    private class Started(@Transient val activity: LiveBroadcastActivity) : MNConsumer<ChimeMeetingData>, Serializable {
        override fun acceptThrows(meeting: ChimeMeetingData) {
            (current ?: activity).supportFragmentManager.beginTransaction().add(android.R.id.content + 1, LiveBroadcastFragment.create(meeting)).commit()
        }
    }

    private class Failed(@Transient val activity: LiveBroadcastActivity) : MNConsumer<CommandError>, Serializable {
        override fun acceptThrows(error: CommandError) {
            val activity = current ?: this.activity
            android.widget.Toast.makeText(activity, error.message, android.widget.Toast.LENGTH_LONG).show()
            // Trying again opens the broadcast's first screen anew; cancelling leaves.
            com.syrino.android.ui.utils.DialogUtil.showUnableStartLivestream(
                MNAction { activity.finish(); activity.startActivity(Intent(activity.intent)) }, MNAction { activity.finish() })
        }
    }
}
