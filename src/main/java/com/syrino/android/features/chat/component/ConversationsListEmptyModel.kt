package com.syrino.android.features.chat.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The empty conversation list, whose call to action starts a chat. */
class ConversationsListEmptyModel : BaseComponentModel<ConversationsListEmptyModel>() {
}
