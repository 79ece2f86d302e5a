/*
 * Runnable that launches the fragment's suspending conversationLaunch with the stored flag and
 * count; when scope is null, nothing is launched.
 */
package com.syrino.android.features.chat.fragments

import kotlinx.coroutines.launch

class ConversationLaunchTask(val fragment: BaseConversationDetailFragment, val flag: Boolean, val count: Int) : Runnable {
  override fun run() {
    fragment.scope?.launch { fragment.conversationLaunch(flag, count) }
  }
}
