/*
 * Shows a popup screen with one multiline edit field per question taken from the AboutMeQuestions
 * in the fragment arguments, followed by a "generate" button. Every text change in any field
 * re-checks all fields and enables the button only when at least one holds non-blank text. On
 * submit, each field's text is copied into the questions object under its question id, and the
 * generate use case runs in lifecycleScope. A success is sent back as a fragment result. A failure
 * re-checks the button state and shows the error message in a dialog. The isGenerating flag blocks
 * further submits once a generation has started.
 */
package com.syrino.android.features.aboutmegenerator.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.aboutmegenerator.component.edit.style.AboutMeGeneratorEditStyle
import com.syrino.android.features.aboutmegenerator.component.edit.style.AboutMeGeneratorFocusedEditStyle
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GenerateAboutMe
import com.syrino.android.features.aboutmegenerator.usecases.GenerateAboutMeImpl
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Instances come from create(), which stores the questions in the arguments that the lazy property
 * below reads; the constructor stays public so Android can re-create the screen.
 */
class AboutMeSuggestionFragment : FullComponentFragment(), CurrentNetworkContext {
    /**
     * Read on first access. requireArguments() throws if the fragment has no arguments, and the
     * cast fails if the stored value is not an AboutMeQuestions. Only create() writes this key.
     */
    internal val questions by lazy { requireArguments().getSerializable(EXTRA_QUESTIONS) as AboutMeQuestions }
    /**
     * Built with its service right here, so every instance of the screen makes its own use case.
     */
    internal val aboutMeUseCase: GenerateAboutMe = GenerateAboutMeImpl(AboutMeServiceImpl())

    private val titleComponent = TitleComponent(TitleModel.createFor(this).apply { setTitle(R.string.edit_about_me) })
    /**
     * Holds the edit fields in the same order as questions.questions; both handleTextChanged and
     * handleSubmitTapped walk this list.
     */
    internal val questionComponents = ArrayList<BaseComponent<EditComponent, EditModel>>()
    private lateinit var submitButton: ButtonComponent
    /**
     * Set to true before a request starts; while true, handleSubmitTapped returns at once.
     */
    var isGenerating = false

    override fun onSetupComponents() {
        titleComponent.attachToFragment(this)

        setBackgroundColorRes(R.color.primary_background)
        withBodyMarginsRes(R.dimen.spacing_none)

        // Cleared so that running setup again rebuilds the list instead of appending a second set
        // of fields.
        questionComponents.clear()
        questions.questions.forEach { question ->
            with(EditComponent(EditModel())) {
                // The question id is kept as the field's tag; handleSubmitTapped casts it back to
                // String, so the id must be a String.
                model.dataTag = question.questionId
                model.titleText = question.questionText.toMNString()
                model.hintText = MNString.fromStringRes(R.string.tap_to_edit)
                model.inputStyle = EditComponentInputStyle.MULTILINE
                // At most 100 characters per answer, with the limit shown to the user.
                model.inputLimit = 100
                model.showInputLimit = true
                model.defaultComponentStyle = AboutMeGeneratorEditStyle()
                model.focusedComponentStyle = AboutMeGeneratorFocusedEditStyle()
                // Any edit in any field re-evaluates the whole form, not just this field.
                model.textChangeHandler = { _, _ -> handleTextChanged() }
                addBodyComponent(this)
                questionComponents.add(this)
            }
        }

        with(ButtonComponent(ButtonModel())) {
            model.buttonText = MNString.fromStringRes(R.string.generate_with_ai)
            model.iconResId = R.drawable.icon_ai_stars
            model.componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            // Starts disabled because every field is empty at first.
            model.markDisabled()
            model.onClickHandler = { handleSubmitTapped() }
            // The lateinit field is only assigned here, so both handlers must not run before
            // onSetupComponents.
            submitButton = this
            addBodyComponent(this)
        }
    }

    // The submit button is only usable once at least one question has an answer
    private fun handleTextChanged() {
        // Example: two fields holding "" and "hi" give true and enable the button; if all are
        // blank or null, the button is disabled.
        val hasAnswer = questionComponents.any { !it.model.getInputTextNormalized().isNullOrBlank() }
        if (hasAnswer) {
            submitButton.model.markEnabled()
        } else {
            submitButton.model.markDisabled()
        }
    }

    private fun handleSubmitTapped() {
        // Taps while a generation runs do nothing; a failed one lets the next tap through.
        if (isGenerating) return
        isGenerating = true
        // Disabled so the user sees that no second request can start.
        submitButton.model.markDisabled()
        // Earlier answers are dropped before the current field texts are written.
        questions.clearAllAnswers()
        // An empty or null field is stored as "" rather than skipped, so every shown question gets
        // an answer entry.
        questionComponents.forEach { questions.setAnswer(it.model.dataTag as String, it.model.getInputTextNormalized().orEmpty()) }
        // The coroutine is tied to this fragment's lifecycle and is cancelled when that lifecycle
        // is destroyed.
        lifecycleScope.launch {
            aboutMeUseCase(questions).fold(
                { suggestion -> FragmentNavigator.sendFragmentResult(this@AboutMeSuggestionFragment, suggestion) },
                { error ->
                    app.deferred.ActionDispatcher(this@AboutMeSuggestionFragment, submitButton.model, 9).run()
                    // Re-enables the button if some field still has text, undoing the disable from
                    // the submit.
                    handleTextChanged()
                    // A null error message shows as an empty string.
                    DialogUtil.showError(error.message.orEmpty())
                })
        }
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        private const val EXTRA_QUESTIONS = "questions"
        /**
         * Reuses existing arguments if present, otherwise a new Bundle. The cast throws if the
         * questions object does not implement Serializable.
         */
        fun create(questions: AboutMeQuestions)
            = AboutMeSuggestionFragment().apply {
            arguments = (arguments ?: Bundle()).also {
                it.putSerializable(EXTRA_QUESTIONS, questions as Serializable)
            }
        }
    }

    /** The screen's view, none before it is made. */
    val rootView: android.view.View? get() = view
}
