/*
 * Runs one of several composer-bar click handlers, chosen by an integer code, against one
 * ComposerBarComponent. Each instance keeps the component and the code, and runThrows branches on
 * the code each time it is called. Most attach branches first remove the current attachment. They
 * then signal the component's model and pass a ComposerBarResultConsumer built for the same
 * component, so the chosen item comes back through that consumer. Click codes map to result codes
 * as follows: 1 to ADD_IMAGE, 5 to ADD_FILE, 6 to ADD_VIDEO, 7 to ADD_GIF and 4 to
 * ADD_MORE_ATTACHMENTS.
 */
package app.composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Handles the view listeners set in ComposerBarComponent in a single class, selected by [action].
 */
class ComposerBarClickAction constructor(
    component: ComposerBarComponent,
    action: Int,
) : MNAction, Serializable {
    /**
     * The composer bar that every branch reads or changes; each result consumer created below gets
     * this same instance.
     */
    val component: ComposerBarComponent
    /**
     * Selects the branch in runThrows. Any value without its own branch, including
     * ACTION_ADD_TOPIC, runs the else branch.
     */
    val action: Int

    init {
        this.component = component
        this.action = action
    }

    /**
     * Runs the selected branch once per call. Exceptions thrown by the component, model or dialog
     * calls reach the caller.
     */
    @Throws(Exception::class)
    override fun runThrows() {
        when (action) {
            // Unlike the other attach branches, this one opens the chooser without removing the
            // existing attachment first.
            ACTION_ATTACH_IMAGE -> {
                DialogUtil.showImageChooserDialog(
                    ComposerBarResultConsumer(component, ComposerBarResultConsumer.ACTION_ADD_IMAGE)
                )
            }
            ACTION_ATTACH_FILE -> {
                // Removes the attachment before the model is signalled. The picked file arrives
                // later in the consumer's ACTION_ADD_FILE branch.
                component.removeAttachment()

                component.model
                    .signalOnAttachFileClick(
                        ComposerBarResultConsumer(
                            component,
                            ComposerBarResultConsumer.ACTION_ADD_FILE
                        )
                    )
            }
            ACTION_ATTACH_MEDIA -> {
                component.removeAttachment()

                component.model
                    .signalOnAttachMediaClick(
                        ComposerBarResultConsumer(
                            component,
                            ComposerBarResultConsumer.ACTION_ADD_VIDEO
                        )
                    )
            }
            ACTION_ATTACH_GIF -> {
                component.removeAttachment()

                component.model
                    .signalOnAttachGifClick(
                        ComposerBarResultConsumer(
                            component,
                            ComposerBarResultConsumer.ACTION_ADD_GIF
                        )
                    )
            }
            // This signals the model's image click, but the result goes to
            // ACTION_ADD_MORE_ATTACHMENTS rather than ACTION_ADD_IMAGE.
            ACTION_ATTACH_ADD -> {
                component.removeAttachment()

                component.model
                    .signalOnAttachImageClick(
                        ComposerBarResultConsumer(
                            component,
                            ComposerBarResultConsumer.ACTION_ADD_MORE_ATTACHMENTS
                        )
                    )
            }
            ACTION_MEDIA_DELETE -> {
                Timber.d("Media Delete Clicked")
                component.removeAttachment()
            }
            ACTION_HIDE_COMMIT_BUTTON -> {
                // Runs only while the commit button is shown. The input's right padding becomes
                // the button width plus its right padding, e.g. 120 + 16 = 136.
                if (component.requireBinding().commitTextButton.isShown) {
                    component.requireBinding()
                        .inputEdit
                        .setPadding(
                            0,
                            0,
                            component.requireBinding().commitTextButton.width + component.requireBinding().commitTextButton.paddingRight,
                            0
                        )
                }
            }
            ACTION_RESET_INPUT -> {
                component.requireBinding().commitContainer.visible(false)

                // Refreshes only when announce mode was actually on, so a plain reset skips the
                // refresh.
                if (component.isInAnnounceMode) {
                    component.isInAnnounceMode = false
                    component.refreshViews()
                }
            }
            // ACTION_ADD_TOPIC and any other value
            else -> {
                // The fallback for ACTION_ADD_TOPIC (8) and unknown codes: it clears the uploading
                // state, then redraws.
                component.setUploading(false)
                component.refreshViews()
            }
        }
    }

    /**
     * Codes are not declared in numeric order; the nine values 0 to 8 are each used once.
     */
    companion object {

        const val ACTION_HIDE_COMMIT_BUTTON = 2

        const val ACTION_ATTACH_IMAGE = 1

        const val ACTION_ATTACH_FILE = 5

        const val ACTION_ATTACH_MEDIA = 6

        const val ACTION_MEDIA_DELETE = 0

        const val ACTION_ADD_TOPIC = 8

        const val ACTION_ATTACH_GIF = 7

        const val ACTION_ATTACH_ADD = 4

        const val ACTION_RESET_INPUT = 3
    }
}
