package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString

/**
 * A labelled choice in a dialog. The action runs when it is tapped; the dialog closes afterwards
 * unless dismissOnClick is false.
 */
class ActionWithTitle(
    val title: MNString,
    val action: MNAction?,
    val dismissOnClick: Boolean
) {
    constructor(title: MNString) : this(title, null, true)
    constructor(title: MNString, action: MNAction?) : this(title, action, true)
    constructor(title: String, action: MNAction?) : this(MNString.fromString(title), action, true)
    constructor(@StringRes titleRes: Int) : this(MNString.fromStringRes(titleRes), null, true)
    constructor(@StringRes titleRes: Int, action: MNAction?) : this(MNString.fromStringRes(titleRes), action, true)
    constructor(@StringRes titleRes: Int, action: MNAction?, dismissOnClick: Boolean) :
        this(MNString.fromStringRes(titleRes), action, dismissOnClick)

    /** The string resource of the title; 0 for plain text. */
    @get:StringRes
    val titleRes: Int get() = title.stringRes

    /** Runs the action, if there is one. */
    fun action() {
        action?.run()
    }
}
