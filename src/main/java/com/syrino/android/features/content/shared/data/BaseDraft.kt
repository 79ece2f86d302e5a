package com.syrino.android.features.content.shared.data

/** A draft of content being written: whether it changed since it was last saved. */
abstract class BaseDraft<T> {
    protected var dirty: Boolean = false

    fun isDirty(): Boolean = dirty

    /** The request saving the draft, once prepared. */
    var command: com.syrino.android.app.network.Command? = null
}
