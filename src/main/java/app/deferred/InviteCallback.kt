package app.deferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment

/**
 * Merged lambda; kind 23: the invite into [space] was requested: the button says so and can't be tapped again.
 * Kind 0: the child thread around a target comment of a post's detail was loaded: the status action runs.
 * Kind 22: a conversation starter arrived for the conversation screen: it goes into the composer's draft.
 */
class InviteCallback(
    private val model: LegacyButtonModel?,
    private val space: OwnableSpace?,
    private val kind: Int,
    private val fragment: BaseAboutFragment?
) : MNAction, MNConsumer<String> {
    override fun runThrows() {
        when (kind) {
            0 -> {
                timber.log.Timber.d("Child thread of comment ${target!!.replyToId} in post ${detail!!.postId} loaded")
                MNCallback.safeInvoke(status)
            }
            23 -> {
                model!!.setTitle(R.string.space_access_requested)
                model.markIdle().markDisabled().markDirty()
                if (fragment!!.isAdded) ToastUtil.showNeutral(MNString.fromStringRes(R.string.space_access_requested_toast, space!!.name))
            }
        }
    }

    private var button: ButtonModel? = null
    private var conversationFragment: LegacyBaseConversationDetailFragment? = null
    private var status: MNAction? = null

    constructor(button: ButtonModel, fragment: LegacyBaseConversationDetailFragment, kind: Int, status: MNAction) : this(null, null, kind, null) {
        this.button = button
        this.conversationFragment = fragment
        this.status = status
    }

    override fun acceptThrows(starter: String) {
        when (kind) {
            22 -> {
                // The starter replaces the draft, as a tap on a suggested starter does; then the
                // button is released and the status action runs.
                conversationFragment!!.composer.model.run {
                    draft.updateContent(starter)
                    markDirty()
                }
                button!!.markIdle()
                MNCallback.safeInvoke(status)
            }
        }
    }

    private var detail: com.syrino.android.features.content.shared.data.PostDetail? = null
    private var target: com.syrino.android.data.json.CommentData? = null

    /** Kind 0: the child thread around [target] was fetched into [detail]: [status] runs. */
    constructor(detail: com.syrino.android.features.content.shared.data.PostDetail, target: com.syrino.android.data.json.CommentData, kind: Int, status: MNAction) : this(null, null, kind, null) {
        this.detail = detail
        this.target = target
        this.status = status
    }
}
