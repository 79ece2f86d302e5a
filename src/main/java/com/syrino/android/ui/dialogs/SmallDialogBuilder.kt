/*
 * Collects a small dialog's texts, action rows and gutter buttons through chained calls, then
 * builds its views and shows it in one step. Nothing reaches the dialog until show, which inflates
 * the layout, adds one row per action and one button per gutter, and applies the outside-tap
 * setting. Each row and button runs its action on tap and closes the dialog when its action asks
 * it to.
 */
package com.syrino.android.ui.dialogs

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.SmallDialogBinding

/**
 * Fills a small dialog: a title, a subtitle, a list of actions and up to two gutter buttons. With
 * no gutter button, a Cancel button is added unless withCancelIfGutterEmpty(false) was called.
 */
class SmallDialogBuilder @JvmOverloads constructor(val dialog: LegacySmallDialog = LegacySmallDialog()) {
    private var title: MNString = MNString.EMPTY
    private var subtitle: MNString = MNString.EMPTY
    private val actions = mutableListOf<ActionWithTitle>()
    private val gutters = mutableListOf<ActionWithTitle>()
    /**
     * When there are no gutters, decides whether show adds a Cancel button.
     */
    private var cancelIfGutterEmpty = true
    private var dismissOnOutsideClick = true

    fun withTitle(@StringRes title: Int) = withTitle(MNString.fromStringRes(title))
    fun withTitle(title: String?) = withTitle(MNString.fromString(title))
    fun withTitle(title: MNString) = apply { this.title = title }

    fun withSubtitle(@StringRes subtitleResId: Int) = withSubtitle(MNString.fromStringRes(subtitleResId))
    fun withSubtitle(subtitle: String?) = withSubtitle(MNString.fromString(subtitle))
    fun withSubtitle(subtitle: MNString) = apply { this.subtitle = subtitle }

    /**
     * Replaces any earlier gutters, so the dialog gets exactly this one button.
     */
    fun withGutter(gutter: ActionWithTitle) = apply { gutters.clear(); gutters.add(gutter) }

    /**
     * Replaces any earlier gutters with these two, left first.
     */
    fun withGutters(left: ActionWithTitle, right: ActionWithTitle) = apply {
        gutters.clear()
        gutters.add(left)
        gutters.add(right)
    }

    fun addAction(action: ActionWithTitle) = apply { actions.add(action) }

    /**
     * Lets callers check whether any rows were added before showing.
     */
    fun hasActions(): Boolean = actions.isNotEmpty()

    fun withCancelIfGutterEmpty(cancelIfGutterEmpty: Boolean) = apply { this.cancelIfGutterEmpty = cancelIfGutterEmpty }

    fun withAutoDismissOnOutsideClick(dismiss: Boolean) = apply { dismissOnOutsideClick = dismiss }

    fun show(): LegacySmallDialog {
        val binding = SmallDialogBinding.inflate(dialog.layoutInflater)
        bindText(binding.smallDialogTitle, title)
        bindText(binding.smallDialogSubtitle, subtitle)
        for (action in actions) {
            // Inflated without attaching, so it takes the container's layout params; it is then
            // added in the order the actions were added.
            val row = dialog.layoutInflater.inflate(R.layout.small_dialog_action, binding.smallDialogActions, false) as TextView
            bindAction(row, action)
            binding.smallDialogActions.addView(row)
        }
        // Example: no gutters with cancel enabled gives one Cancel button; no gutters with cancel
        // disabled gives an empty list, which hides the gutter area below.
        val buttons = if (gutters.isEmpty() && cancelIfGutterEmpty) listOf(ActionWithTitle(R.string.action_cancel)) else gutters
        for (gutter in buttons) {
            val button = dialog.layoutInflater.inflate(R.layout.small_dialog_gutter, binding.smallDialogGutters, false) as Button
            bindAction(button, gutter)
            binding.smallDialogGutters.addView(button)
        }
        binding.smallDialogGutters.visibility = if (buttons.isEmpty()) View.GONE else View.VISIBLE
        dialog.setContentView(binding.root)
        // Set from withAutoDismissOnOutsideClick, true unless turned off.
        dialog.setCanceledOnTouchOutside(dismissOnOutsideClick)
        dialog.show()
        return dialog
    }

    private fun bindText(view: TextView, text: MNString) {
        val value = text.get(dialog.context)
        view.text = value
        // A blank resolved text hides its view instead of leaving an empty line.
        view.visibility = if (value.isBlank()) View.GONE else View.VISIBLE
    }

    private fun bindAction(view: TextView, action: ActionWithTitle) {
        view.text = action.title.get(dialog.context)
        view.setOnClickListener {
            // The action runs before any dismiss, so it still sees the dialog open.
            MNCallback.safeInvoke(action.action)
            if (action.dismissOnClick) dialog.dismiss()
        }
    }
}
