package com.syrino.android.data.json.chat

import com.syrino.android.data.json.UserData

/** A chat message as the server sends it: its id and its author. */
class ChatMessageData(val id: Long, val user: UserData)
