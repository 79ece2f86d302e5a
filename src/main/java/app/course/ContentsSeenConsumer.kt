package app.course

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.models.TableOfContentsFragmentViewModel
import java.io.Serializable

/** The table of contents was marked seen; [kind] 0: the view model holds it seen. */
class ContentsSeenConsumer(private val viewModel: TableOfContentsFragmentViewModel, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> viewModel.contentsSeen = true
        }
    }
}
