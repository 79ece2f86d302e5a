package com.syrino.android.features.content.composer.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of the post composer's body. */
class ComposerComponentModel : BaseComponentModel<ComposerComponentModel>() {
    /** The post being written. */
    lateinit var draftPost: com.syrino.android.features.content.shared.data.DraftPost<*>

    /** Hears how much of the attached asset has been uploaded, in percent. */
    var withContext: com.syrino.android.app.callbacks.MNConsumer<Int> = com.syrino.android.app.callbacks.MNConsumer { }
}
