package com.syrino.android.features.profile.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import dispatch.DispatchAction
import kotlinx.coroutines.launch

/** The profile editor: the member's state as shown, the picked cover photo and about-me text, and the save. */
class ProfileEditFragmentModel(private val aboutMeQuestions: () -> AboutMeQuestions = { AboutMeQuestions() }) {
    private var shownUserState: UserState? by mutableStateOf(null)
    val userState: UserState? get() = shownUserState

    /** The request id of the about-me suggestion screen, while it shows. */
    var suggestionResult: String? = null

    var coverPhotoUrl: String? = null
    var aboutMeText: String = ""

    fun setUserState(state: UserState) {
        shownUserState = state
    }

    /** Opens the about-me suggestions with the generator's questions. */
    fun requestAboutMeSuggestions() {
        val questions = getAboutMeQuestions
        if (questions == null) {
            DispatchAction(this, SimpleResult.Success(aboutMeQuestions()), 6).invoke()
            return
        }
        MBApplication.scope.launch {
            questions().onSuccess { DispatchAction(this@ProfileEditFragmentModel, SimpleResult.Success(it), 6).invoke() }
                .onFailure { DialogUtil.showError(it.message.orEmpty()) }
        }
    }

    /** Saves the member's changes, custom-field answers included; an error shows. */
    fun saveProfile() {
        (userState as? UserState.Success)?.textFields?.let { texts -> User.current().apply { firstName = texts.firstName.text.toString()
            lastName = texts.lastName.text.toString(); miniBio = texts.miniBio.text.toString(); introductionText = texts.introduction.text.toString() } }
        User.current().coverPhotoUrl = coverPhotoUrl?.takeIf { it.isNotBlank() }
        User.current().commitChanges(FragmentNavigator.subscriptionHandler, MNAction { }, MNConsumer { DialogUtil.showError(it) })
        val fields = (userState as? UserState.Success)?.customFields?.pageableModel as? CustomFieldsPage ?: return
        NetworkPresenter.updateCustomFieldAnswers(FragmentNavigator.subscriptionHandler, fields.associate { it.id to it.answer.text.toString() },
            MNAction { }, MNConsumer { DialogUtil.showError(it) })
    }

    /** Where the editor is scrolled. */
    val scrollState = androidx.compose.foundation.ScrollState(0)

    /** Loads the generator's questions from the server, when the model was made by its [Factory]. */
    var getAboutMeQuestions: GetAboutMeQuestions? = null

    class Factory(private val getAboutMeQuestions: GetAboutMeQuestions) {
        fun create() = ProfileEditFragmentModel().also { it.getAboutMeQuestions = getAboutMeQuestions }
    }

    /** The request id of the location drilldown, while it shows. */
    var toFinish: String? = null

    /** The location the member picked. */
    var location: String? by mutableStateOf(null)

    /** Loads the member's custom fields into the editor's state; an error shows. */
    fun loadCustomFields(state: UserState.Success) = NetworkPresenter.getMemberProfile(FragmentNavigator.subscriptionHandler, state.user.id,
        MNConsumer { state.customFields = InfiniteLoadingModel(CustomFieldsPage(it.customFields), hasPreviousPage = false, hasNextPage = false) },
        MNConsumer { DialogUtil.showError(it) })
}

/** The member's custom fields, all in one page. */
class CustomFieldsPage(private val fields: List<CustomField>) : IndexablePageableModel<CustomField>, Iterable<CustomField> by fields {
    override val count get() = fields.size

    override fun get(index: Int) = fields[index]
}
