package com.syrino.android.features.chat.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter

/** Fetches a suggested opening message for a private chat with the given member. */
class GetConversationStarterUseCase {
    operator fun invoke(recipientId: Long, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>) =
        NetworkPresenter.getConversationStarter(null, recipientId, onSuccess, onError)
}
