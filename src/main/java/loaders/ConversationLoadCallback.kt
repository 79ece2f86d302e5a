/*
 * Opens a loaded conversation's detail screen: a fresh BaseConversationDetailFragment is made for
 * it, the focusInput flag is written into its arguments, then Navigator goes to it.
 */
package loaders

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.Navigator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment

/** Opens the conversation once loaded, with the text field focused when focusInput says so. */
class ConversationLoadCallback(
    val fragment: BaseConversationDetailFragment,
    val focusInput: Boolean,
    val kind: Int,
) : MNConsumer<Conversation> {
    override fun acceptThrows(conversation: Conversation) {
        val screen = BaseConversationDetailFragment.create(conversation)
        // Written before goTo, so the arguments hold the flag once the screen shows.
        screen.requireArguments().putBoolean(BaseConversationDetailFragment.ARGUMENT_INPUT_FOCUSED, focusInput)
        Navigator.goTo(screen)
    }
}
