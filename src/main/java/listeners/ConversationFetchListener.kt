/*
 * Opens a thread once its first conversation has loaded: the loaded conversation goes unread, and
 * the fragment's navigation bus gets a NavigateToChat for the thread and returnToSource.
 */
package listeners

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import kotlinx.coroutines.launch

/** Once a thread's first conversation is loaded, opens the thread. */
class ConversationFetchListener(
    val thread: Conversation,
    val fragment: BaseConversationDetailFragment,
    val returnToSource: Boolean,
    val kind: Int,
) : MNConsumer<Conversation> {
    override fun acceptThrows(root: Conversation) {
        // Sent from the fragment's lifecycle scope, so it is cancelled once that lifecycle is
        // destroyed.
        fragment.lifecycleScope.launch { fragment.navigationBus.send(NavigateToChat(thread, returnToSource)) }
    }
}
