package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.PostCard
import java.util.concurrent.atomic.AtomicInteger

/** Merged lambda of the post menu: kind 0 reports the post, 1 blocks its creator, 2 hides it, 3 saves it, 4 mutes it, as PostCardAction's modes do. */
class PostActionCallback(
    private val pendingCount: AtomicInteger,
    private val post: PostCard,
    private val resultCallback: MNConsumer<Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 1, 2, 3, 4 -> PostCardAction(pendingCount, post, resultCallback, kind).invoke()
        }
    }
}
