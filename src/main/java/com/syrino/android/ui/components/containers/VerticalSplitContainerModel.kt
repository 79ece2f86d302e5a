package com.syrino.android.ui.components.containers

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class VerticalSplitContainerModel : BaseComponentModel<VerticalSplitContainerModel>() {
    /** How the three slots are drawn: BOX stacks them in one bordered box. */
    enum class Style { BOX }

    var style: Style = Style.BOX
        private set
    /** Whether the centre slot is dimmed under an overlay. */
    var isCenterOverlayOn: Boolean = false
        private set
    var backgroundColor: MNColor = MNColor.EMPTY
        private set

    fun setStyle(style: Style): VerticalSplitContainerModel = apply { this.style = style }

    fun setCenterOverlayOn(on: Boolean): VerticalSplitContainerModel = apply { isCenterOverlayOn = on }.markDirty()

    fun setBackgroundColor(color: MNColor): VerticalSplitContainerModel = apply { backgroundColor = color }.markDirty()
}
