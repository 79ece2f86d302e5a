// Stand-in for media3-ui's PlayerControlView and the internals the app's click listener reaches (media3-ui is an
// Android library only on Google's repository; the app names these members by their shrunk names): the controls
// of a player with their settings window. Rows of the settings list (f) open the playback speed list (g) or the
// audio track list (i) in the settings window (k), anchored at the settings button (z); the audio (g_2) and text
// (m_2) track lists change the player's track selection; the layout manager (t_2) shows and hides the overflow.
package androidx.media3.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.common.util.Assertions
import androidx.recyclerview.widget.RecyclerView
import ui.click.ClickActionListener

open class PlayerControlView(context: Context, @JvmField val j0: Player?) : FrameLayout(context) {
    /** The settings list: its rows' names and sub-texts (b[1]: the audio track chosen). */
    @JvmField val f = SettingsAdapter(this, arrayOf("Speed", "Audio track"), arrayOf("1x", ""))
    /** The playback speeds. */
    @JvmField val g = TextListAdapter(listOf("0.5x", "1x", "2x"))
    /** The audio tracks: the automatic choice. */
    @JvmField val i = TextListAdapter(listOf("Auto"))
    @JvmField val k = PopupWindow(context)
    /** The settings button the window opens under. */
    @JvmField var z: View? = null
    @JvmField val audioTrackSelection = g_2(this)
    @JvmField val textTrackSelection = m_2(this)

    /** Shows [adapter]'s list in the settings window under [anchor]. */
    fun d(adapter: RecyclerView.Adapter<*>, anchor: View) {
        k.contentView = RecyclerView(context).apply { this.adapter = adapter }
        k.showAsDropDown(anchor)
    }

    companion object {
        /** The settings button's tap: the settings list in the settings window. */
        @JvmStatic
        fun a(view: PlayerControlView) = view.d(view.f, Assertions.checkNotNull(view.z))
    }
}

/** A list of texts. */
open class TextListAdapter(private val texts: List<String>) : RecyclerView.Adapter<TextListAdapter.Holder>() {
    class Holder(view: TextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = texts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = texts[position]
    }
}

/** The settings rows: each a name over its sub-text [b]. */
class SettingsAdapter(private val d: PlayerControlView, private val names: Array<String>, @JvmField val b: Array<String>) : RecyclerView.Adapter<j_2>() {
    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = j_2(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }, d)

    override fun onBindViewHolder(holder: j_2, position: Int) {
        (holder.itemView as LinearLayout).apply {
            removeAllViews()
            addView(TextView(context).apply { text = names[position] })
            addView(TextView(context).apply { text = b[position] })
            setOnClickListener(ClickActionListener(holder, 27))
        }
    }
}

/** A settings row's holder, in the controls [d]. */
class j_2(itemView: View, @JvmField val d: PlayerControlView) : RecyclerView.ViewHolder(itemView)

/** The audio track list of the controls [c]; its "auto" row leaves the choice to the player. */
class g_2(@JvmField val c: PlayerControlView)

/** The text track list of the controls [c]; its "none" row turns subtitles off. */
class m_2(@JvmField val c: PlayerControlView)

/** Shows and hides the controls' overflow ([q] shows it, [r] hides it); [g] keeps the controls shown a while longer. */
class t_2(private val controls: PlayerControlView, private val overflow: View) {
    @JvmField val q: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener { overflow.alpha = it.animatedValue as Float; overflow.visibility = View.VISIBLE } }
    @JvmField val r: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply { addUpdateListener { overflow.alpha = it.animatedValue as Float } }
    private val hide = Runnable { controls.visibility = View.GONE }

    fun g() {
        controls.visibility = View.VISIBLE
        controls.removeCallbacks(hide)
        controls.postDelayed(hide, HIDE_AFTER_MILLIS)
    }

    private companion object {
        const val HIDE_AFTER_MILLIS = 5000L
    }
}

object R_2 {
    object string {
        @JvmField val exo_track_selection_auto = com.syrino.android.R.string.exo_track_selection_auto
    }

    object id {
        @JvmField val exo_overflow_show = com.syrino.android.R.id.exo_overflow_show
        @JvmField val exo_overflow_hide = com.syrino.android.R.id.exo_overflow_hide
    }
}
