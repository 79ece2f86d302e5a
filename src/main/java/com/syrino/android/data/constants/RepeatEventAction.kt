/*
 * Gives the display text of each action number taken on a recurring event.
 */
package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** What is being done to one or all instances of a recurring event. */
object RepeatEventAction {
    const val DELETE = 2
    const val EDIT = 4
    const val MESSAGE = 5
    const val SETTINGS = 6

    /**
     * Only 2, 4, 5 and 6 have their own text. Any other number, such as 0 or 3, gets the generic
     * other text.
     */
    @JvmStatic
    fun getDisplayString(action: Int): MNString = MNString.fromStringRes(
        when (action) {
            DELETE -> R.string.repeat_event_action_delete
            EDIT -> R.string.repeat_event_action_edit
            MESSAGE -> R.string.repeat_event_action_message
            SETTINGS -> R.string.repeat_event_action_settings
            else -> R.string.repeat_event_action_other
        }
    )
}
