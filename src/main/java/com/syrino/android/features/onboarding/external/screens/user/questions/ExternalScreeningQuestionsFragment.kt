/*
 * Shows a network's screening questions, each with a field for its answer, and sends the answers
 * on Next. The nested Model loads the contextual network's questions into a private-network
 * questions model and builds the composite of answer fields from them. It also hands the footer to
 * a TargetedCallbackDispatcher bound to that questions model. The fragment titles the page, copies
 * each changed answer into the questions model's map, runs a DeferredAction on it, and then adds
 * the composite's view.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

/** The questions a network asks a new member, each over its answer's field; Next sends the answers. */
class ExternalScreeningQuestionsFragment : BaseExternalOnboardingComponentFragment<ExternalScreeningQuestionsFragment.Model>() {
    class Model(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
        override val screen = ExternalOnboardingScreen.SCREENING_QUESTIONS

        /** The questions of the network (a private one) and the answers given. */
        val questions = ExternalPrivateScreeningQuestionsFragmentModel().apply { questions = NetworkPresenter.getScreeningQuestions(contextualNetwork.id) }
        /**
         * This must stay after questions, because property initializers run in order and this line
         * reads questions.questions. The fields are built from that same list, so each answer's
         * question text matches a key that questions compares against.
         */
        val composite = ExternalScreeningQuestionsComposite(questions.questions)

        override val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
            onNextClickHandler = MNAction { consumers.TargetedCallbackDispatcher(questions, 2).accept(this) }
        }
    }

    override fun onSetupViewModel() = Model(this)

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().apply { text = MNString.fromStringRes(R.string.screening_questions_title, viewModel.contextualNetwork.name) }))
        // This runs on every text change. The map is keyed by question text, so two fields with
        // the same question overwrite a single entry.
        viewModel.composite.model.onAnswerChanged = { answer ->
            viewModel.questions.answers[answer.question] = answer.answer
            com.syrino.android.features.feed.screens.DeferredAction(viewModel.questions, 28).run()
        }
        addBodyView(viewModel.composite.createView(requireContext()))
        super.onSetupComponents()
    }
}
