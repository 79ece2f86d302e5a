package app.ui.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.models.PostCard
import course.CourseContentConsumer
import java.io.Serializable

/** A tap on a post navigation card; [kind] 29 opens the next lesson of the fragment's course. */
class PostNavigationClickHandler(
    val fragment: CourseContentFragment,
    val card: PostCard,
    val kind: Int
) : () -> Unit, Serializable {
    override fun invoke() {
        when (kind) {
            29 -> {
                // The card spins while the lesson loads; a lesson still locked is refused, and
                // CourseContentConsumer 2 sets the card idle and shows why.
                fragment.postCardModel.markBusy()
                NetworkPresenter.getCourseItem(fragment, fragment.course.id, card.postId, MNConsumer {
                    fragment.postCardModel.markIdle()
                    CourseContentFragment.create(fragment.course.id, card.postId).show()
                }, CourseContentConsumer(fragment, 2))
            }
        }
    }
}
