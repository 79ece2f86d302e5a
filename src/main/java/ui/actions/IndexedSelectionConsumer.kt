/*
 * Handles a click on the item at a fixed index for one of four owners chosen by kind: single
 * selection in a members-list fragment, toggling in a checkbox group, or focus signals in the
 * external or internal screening questions. Each branch casts both the clicked value and target to
 * the types for that kind, so a mismatched pairing throws ClassCastException instead of being
 * ignored.
 */
package ui.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsComposite
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup

import java.io.Serializable

class IndexedSelectionConsumer(
    val target: Any,
    val index: Int,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
            when (kind) {
                0 -> {
                    t as MemberListComponent
                    val fragment = target as SpaceMembersListFragment

                    // Redraws the previously selected row so its highlight clears. This is skipped
                    // when the same row is clicked again (e.g. selectedIndex 3 and index 3),
                    // because the redraw below already covers that row.
                    if (fragment.selectedIndex != index) {
                        fragment.adapter.notifyItemChanged(fragment.selectedIndex)
                    }

                    fragment.selectedIndex = index

                    fragment.adapter.notifyItemChanged(fragment.selectedIndex)
                }
                1 -> {
                    val that = t as CheckBoxModel
                    (target as CheckboxGroup).toggleIndex(index)
                }
                2 -> { val that = t as ExternalQuestionAnswerModel; (target as ExternalScreeningQuestionsComposite).model.signalOnFocusChanged(index) }
                else -> { val that = t as InternalQuestionAnswerModel; (target as InternalScreeningQuestionsComposite).model.signalOnFocusChanged(index) }
            }
    }
}
