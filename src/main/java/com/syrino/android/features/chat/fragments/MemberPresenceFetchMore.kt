/*
 * Loads the next page of member presence through the model's page load strategy. A success passes
 * the loaded count to memberPresenceFetchNextOnSuccess, while an error or no-op result returns the
 * avatar bar to idle.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.ui.components.AvatarBarModel

suspend fun LegacyBaseConversationDetailFragment.memberPresenceFetchMore(model: MemberPresence, status: AvatarBarModel) {
  val presence = model.nextPageLoadStrategy
  when (val loadResult = presence.fetchMore()) {
    is PageLoadResult.Success -> memberPresenceFetchNextOnSuccess.accept(loadResult.count)
    is PageLoadResult.Error -> status.markIdle()
    PageLoadResult.NoOp -> status.markIdle()
  }
}
