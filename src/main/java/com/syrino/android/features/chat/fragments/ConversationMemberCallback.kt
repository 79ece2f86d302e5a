package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction

/** What runs once a conversation's members have been loaded. */
fun interface ConversationMemberCallback : MNAction
