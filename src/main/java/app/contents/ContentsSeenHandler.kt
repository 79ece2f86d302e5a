package app.contents

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.screens.TableOfContentsFragment
import java.io.Serializable

/** The table of contents was marked seen; [kind] 1: the screen holds it seen. */
class ContentsSeenHandler(private val fragment: TableOfContentsFragment, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            1 -> fragment.contentsSeen = true
        }
    }
}
