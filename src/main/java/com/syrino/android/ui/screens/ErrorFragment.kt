/*
 * Shows a full-screen error. create stores the title text and the action's name in the arguments,
 * and onCreateView builds a centred column with that title and a relaunch button. Tapping the
 * button, or calling retry, starts MainActivity in a cleared new task and then finishes the
 * current activity.
 */
package com.syrino.android.ui.screens

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.fragments.MBFragment

/** A screen telling of an error the app can't go on from, with the way out of it ([ResolutionAction]). */
class ErrorFragment : MBFragment() {
    /**
     * RELAUNCH is the only action, and it is what the button performs.
     */
    enum class ResolutionAction {
        /** Starts the app again from its launch screen. */
        RELAUNCH
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                // requireArguments throws when the fragment was not built through create and so
                // has no arguments.
                text = requireArguments().getString(KEY_TITLE)
                textSize = 20f
                gravity = Gravity.CENTER
            })
            addView(Button(context).apply {
                setText(R.string.action_relaunch)
                setOnClickListener { relaunch() }
            })
        }

    private fun relaunch() {
        val activity = requireActivity()
        // NEW_TASK with CLEAR_TASK removes every activity in the task before MainActivity starts,
        // so Back cannot return to the error.
        activity.startActivity(Intent(activity, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_ACTION = "action"

        @JvmStatic
        fun create(title: MNString, action: ResolutionAction) = ErrorFragment().apply {
            arguments = Bundle().apply {
                // The title is resolved to plain text when create runs, so the bundle holds a
                // String rather than the MNString.
                putString(KEY_TITLE, title.get())
                // The action is stored by its enum name, for example "RELAUNCH".
                putString(KEY_ACTION, action.name)
            }
        }
    }

    /** Tries again: the app starts over. */
    fun retry() = relaunch()
}
