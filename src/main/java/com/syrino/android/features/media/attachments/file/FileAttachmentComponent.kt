package com.syrino.android.features.media.attachments.file

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A file attached to a post or message. */
class FileAttachmentComponent(model: FileAttachmentModel = FileAttachmentModel()) : BaseComponent<FileAttachmentComponent, FileAttachmentComponent.FileAttachmentModel>(model) {
    class FileAttachmentModel : BaseComponentModel<FileAttachmentModel>() {
        lateinit var fileAttachment: FileAttachment
    }

    override fun getLayoutResource(): Int = R.layout.component_file_attachment

    /** A tap runs the model's click handler, or else downloads the file. */
    override fun onInitializeLayout(view: android.view.View) {
        view.setOnClickListener { app.actions2.ActionRouter(this, 0).run() }
    }
}
