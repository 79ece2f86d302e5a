/*
 * Holds a container's background colour and optional minimum height. Its chaining setters also
 * store click and long-click handlers on the base model.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A box holding other components, with its fill. */
class ContainerModel : BaseComponentModel<ContainerModel>() {
    var backgroundColor: MNColor = MNColor.black_alpha0

    /** Filled as an informer: the notice over a screen's footer. */
    fun setInformerColor(): ContainerModel {
        backgroundColor = MNColor.fillSecondaryColor
        // markDirty serves as the return value, so the call still returns the model for chaining.
        return markDirty()
    }


    /**
     * When this is null, ContainerComponent sets the view's minimum height to 0 at render.
     */
    var minimumHeight: Int? = null
        private set

    /**
     * Adapts the consumer to the base model's no-argument handler, passing this model on each
     * click.
     */
    fun setOnClickHandler(handler: MNConsumer<ContainerModel>): ContainerModel = apply { onClickHandler = { handler.accept(this) } }

    fun setOnLongClickHandler(handler: () -> Unit): ContainerModel = apply { onLongClickHandler = handler }

    fun setWhiteColor(): ContainerModel = apply { backgroundColor = MNColor.white }

    fun clearFixedHeight(): ContainerModel = this

    fun clearBackgroundImageUrl(): ContainerModel = this

    fun clearBackgroundImageColor(): ContainerModel = apply { backgroundColor = MNColor.EMPTY }

    fun clearMinimumHeight(): ContainerModel = apply { minimumHeight = null }
}
