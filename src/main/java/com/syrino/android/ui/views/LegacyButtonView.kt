package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.Button
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.models.ActionWithTitle

/** A button laid out in a layout, drawn in one of the [LegacyButtonStyle]s of the network's theme. */
class LegacyButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Button(context, attrs) {

    fun setButtonFromStyle(style: LegacyButtonStyle) {
        val theme = Network.current().theme
        backgroundTintList = ColorStateList.valueOf(LegacyButtonStyle.getBgColor(style, theme).get(context))
        setTextColor(LegacyButtonStyle.getTextColor(style, theme).get(context))
    }

    /** Shows the action's title; a tap runs the action. */
    fun setActionWithTitle(action: ActionWithTitle) {
        text = action.title.get(context)
        setOnClickListener { action.action() }
    }
}
