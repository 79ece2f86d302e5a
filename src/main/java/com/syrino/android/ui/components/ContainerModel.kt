package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ContainerModel : BaseComponentModel<ContainerModel>() {
    var backgroundColor: MNColor = MNColor.EMPTY
        private set
    var minimumHeight: Int? = null
        private set

    fun setOnClickHandler(handler: MNConsumer<ContainerModel>): ContainerModel = apply { onClickHandler = { handler.accept(this) } }

    fun setOnLongClickHandler(handler: () -> Unit): ContainerModel = apply { onLongClickHandler = handler }

    fun setWhiteColor(): ContainerModel = apply { backgroundColor = MNColor.white }

    fun clearFixedHeight(): ContainerModel = this

    fun clearBackgroundImageUrl(): ContainerModel = this

    fun clearBackgroundImageColor(): ContainerModel = apply { backgroundColor = MNColor.EMPTY }

    fun clearMinimumHeight(): ContainerModel = apply { minimumHeight = null }
}
