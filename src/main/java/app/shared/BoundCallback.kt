package app.shared

import app.mfa.TotpSetupHost
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel

/**
 * Merged lambda. Kind 13: the TOTP setup was submitted at sign-in: [TotpSetupHost] is told the result, then the
 * consumer gets it. Kind 25: an emoji picked in a comment's menu: the member reacts with it and the comment
 * shows the reactions.
 */
class BoundCallback private constructor(
    private val host: TotpSetupHost?,
    private val consumer: ((Any?) -> Unit)?,
    private val model: CommentModel?,
    private val component: CommentComponent?,
    private val kind: Int,
) : (Any?) -> Unit {
    constructor(host: TotpSetupHost, consumer: (Any?) -> Unit, kind: Int) : this(host, consumer, null, null, kind)

    constructor(model: CommentModel, component: CommentComponent, kind: Int) : this(null, null, model, component, kind)

    override fun invoke(value: Any?) {
        when (kind) {
            13 -> {
                host!!.onTotpSetupSubmitted(value)
                consumer!!(value)
            }
            25 -> {
                val mine = mutableListOf<String>()
                model!!.comment.updateReactions(value as String, mine, MNConsumer { component!!.refreshReactions(it.reactions, mine) })
            }
        }
    }
}
