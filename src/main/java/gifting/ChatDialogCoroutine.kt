package gifting

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.gamification.screens.GiftTransactionDialog
import timber.log.Timber

/** Opens the chat the gift was given in; [onSuccess] then closes the gift dialog, [onError] keeps it open. */
class ChatDialogCoroutine(
    private val dialog: GiftTransactionDialog,
    private val chat: Conversation,
    private val onSuccess: () -> Any?,
    private val onError: () -> Unit
) {
    suspend operator fun invoke() {
        try {
            FragmentNavigator.showConversation(chat)
            onSuccess()
        } catch (e: IllegalStateException) {
            Timber.e(e, "Couldn't open the gift's chat")
            onError()
        }
    }
}
