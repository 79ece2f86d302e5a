package app.deferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.screens.CommentEditHost
import com.syrino.android.features.feed.screens.PostDetailFragment

/** Merged lambda; kind 19: delete from a comment's menu: [host] deletes the comment and the detail drops it. */
class CommentEditAction(
    private val fragment: PostDetailFragment,
    private val model: CommentModel,
    private val kind: Int,
    private val host: CommentEditHost,
) : MNAction {
    override fun runThrows() {
        when (kind) {
            19 -> {
                host.deleteComment(model.comment)
                app.actions.SwitchAction(fragment, model.comment, 16).run()
            }
        }
    }
}
