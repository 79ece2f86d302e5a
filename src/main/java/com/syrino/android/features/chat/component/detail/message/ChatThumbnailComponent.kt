package com.syrino.android.features.chat.component.detail.message

/** The thumbnail of an image sent in a chat. */
class ChatThumbnailComponent(val model: Model) {
    class Message(val thumbnailUrl: String)

    class Model(val message: Message)
}
