package conversations

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import java.io.Serializable

/** Kind 1: the conversation's screen, once made, is shown, then [onShown] runs. */
class ConversationCallbacks(val onShown: Function0<*>, val kind: Int) : MNConsumer<PairConversationDetailFragment>, Serializable {
    override fun acceptThrows(t: PairConversationDetailFragment) {
        when (kind) {
            else -> {
                t.show()
                onShown()
            }
        }
    }
}
