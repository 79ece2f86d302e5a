package com.syrino.android.features.onboarding.external.models

import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The model of an onboarding screen built from components: its header, its footer (Back and
 * Next through the strategy), the network it is themed by, and what the member entered so far.
 */
abstract class BaseExternalOnboardingComponentFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingFragmentModel(handler) {
    /** An event the model sends its screen. */
    class SwitchModelEvent private constructor(val strategy: com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy) {
        companion object {
            /** Leave sign-up for signing in. */
            @JvmStatic
            fun newSignInEvent() = SwitchModelEvent(com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.REQUEST_NETWORKS)
        }
    }

    /** Hears the events the model sends; set by its screen. */
    var eventListener: ((Any) -> Unit)? = null

    fun postEvent(event: Any) {
        eventListener?.invoke(event)
    }

    open val contextualNetwork: Network
        get() = Network.intermediate()

    open val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    private val defaultHeaderModel by lazy { ExternalOnboardingHeaderModel().also { onSetupHeaderModel(it) } }

    open val headerModel: ExternalOnboardingHeaderModel?
        get() = defaultHeaderModel

    open val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
        onNextClickHandler = com.syrino.android.app.callbacks.MNAction { strategy.goForward() }
        onBackClickHandler = com.syrino.android.app.callbacks.MNAction { strategy.goBack() }
    }

    /** Sets the header up: the network's name as its title. */
    open fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        model.title = MNString.fromString(contextualNetwork.name)
    }

    val userFirstName: String? get() = ExternalOnboarding.userCredentials.firstName
    val userLastName: String? get() = ExternalOnboarding.userCredentials.lastName
    val userEmailAddress: String? get() = ExternalOnboarding.userCredentials.email

    /** Marks, for the member funnel's analytics, that the member left a field they filled. */
    fun markUserFirstName() = markField("first_name")
    fun markUserLastName() = markField("last_name")
    fun markUserEmail() = markField("email")

    private fun markField(field: String) = timber.log.Timber.i("Analytics funnel %s: %s filled", screen, field)

    private fun createField(hint: Int, style: EditComponentInputStyle) = EditModel().apply {
        hintText = MNString.fromStringRes(hint)
        inputStyle = style
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        setErrorComponentStyle(ExternalEditComponentWarningStyle())
        setThemeContext(contextualNetwork.theme)
    }

    fun createEmailEditComponentModel(): EditModel = createField(R.string.email, EditComponentInputStyle.EMAIL)

    fun createPasswordEditComponentModel(): EditModel = createField(R.string.password, EditComponentInputStyle.PASSWORD)

    fun createPrimaryActionButtonModel(text: MNString): ButtonModel = ButtonModel().apply {
        buttonText = text
        componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
        setThemeContext(contextualNetwork.theme)
    }

    /** The text in the handler's screen. */
    fun MNString.get(handler: SubscriptionHandler): String = (handler as? Fragment)?.context?.let { get(it) } ?: get()

    /** The member's invite request was approved: onboarding ends. */
    open fun onInviteRequestAccepted(update: com.syrino.android.data.json.user.InviteRequestUpdateData) =
        com.syrino.android.features.onboarding.external.models.ExternalOnboarding.navigator.beginStrategy(
            com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.COMPLETION)

    /** The member's invite request was declined: they are told so. */
    open fun onInviteRequestRejected() = com.syrino.android.ui.utils.DialogUtil.showError(R.string.invite_request_rejected)
}
