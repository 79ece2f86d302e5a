/*
 * Drives an abstract sign-up screen with four edit fields (first name, last name, email and
 * password), a create-account button that starts disabled, terms and sign-in text, and a footer
 * hidden at build time. Keyboard actions move focus from first name to last name, then email, then
 * password, and leaving a name or email field calls its mark method. The password is rated through
 * NetworkPresenter.ratePassword whenever its text changes. It is rated again after the field loses
 * focus, through a delayed check that also rewrites the message under the field. validateAndSubmit
 * re-rates a changed password, then checks the names, the email, the minimum length and the
 * rating, in that order. It stops at the first failure, shows the message on that field and
 * disables the button; passwordStrengthData and lastCheckedPassword are the state these steps
 * share.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import components.ComponentFactory

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.extensions.buildCreateAccountTermsText
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSuccessStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextModel

import java.util.Locale

import timber.log.Timber

/**
 * Subclasses must supply the three social sign-in button models and onSignUpButtonPressed;
 * onComponentsCreated is an empty hook they may override.
 */
@Suppress("PropertyName")
abstract class ExternalSignUpFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    companion object
    {
        // Used by delayedPasswordCheck, which runs when the password field loses focus and is
        // cancelled when focus returns or when a submit starts its own re-rating.
        private const val PASSWORD_FOCUS_LOST_CHECK_DELAY_MS = 500L
    }

    override val screen = ExternalOnboardingScreen.SIGN_UP

    val socialSignUpClickAnalyticModel = ClickAnalyticsEventModel.createEventModelWithIntermediateNetwork(ClickEvent.SOCIAL_SIGN_UP, ObjectType.MEMBER_FUNNEL)

    /**
     * Result of the last rating that returned data. checkPasswordStrength clears it before each
     * request, so it is null while a request is pending, after a failed or null reply, and for an
     * empty password.
     */
    private var passwordStrengthData: PasswordStrengthData? = null
    /**
     * The text-change handler and validateAndSubmit compare against this to avoid rating the same
     * text twice; it is set on a non-null reply, and validateAndSubmit also sets it before its own
     * request.
     */
    internal var lastCheckedPassword : String? = null

    /**
     * Unlike the rating started while typing, this one rewrites the message under the field and
     * notifies LEFT_MESSAGE once the reply or failure arrives.
     */
    internal val delayedPasswordCheck: MNDelayed = MNDelayed(PASSWORD_FOCUS_LOST_CHECK_DELAY_MS) {
        checkPasswordStrength { refreshPasswordStrengthMessage(); passwordModel.markPropertyChanged("LEFT_MESSAGE") }
    }

    // The footer is hidden once, when the model is built
    private val hiddenFooterModel: ExternalOnboardingFooterModel? = super.footerModel?.apply { gone() }

    /**
     * Returns the instance hidden during construction, so every read gets the same footer already
     * set to gone, or null when the base has none.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = hiddenFooterModel

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel)
    {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.title_create)
    }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel = ViewScreenAnalyticsEventModel.createEventModelWithIntermediateNetwork(ViewScreenEvent.SIGN_UP, ObjectType.MEMBER_FUNNEL)

    val firstName: EditModel = EditModel().apply {
        setHintText(MNString.fromStringRes(R.string.gc_first_name))
        setInputStyle(EditComponentInputStyle.NAME)
        setDefaultComponentStyle(ExternalEditComponentOnboardingStyle())
        setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
        setErrorComponentStyle(ExternalEditComponentWarningStyle())
        setImeOptions(EditComponentImeOptions.ACTION_NEXT)
        // lastName is read when the lambda runs, not when it is built, so declaring that field
        // later is fine.
        setEditorActionHandler { lastName.grabFocus() }
        setInputText(userFirstName)
        setThemeContext(contextualNetwork.theme, shouldSetFontTypeface = false)
        setOnFocusChangedHandler { if (!it) markUserFirstName() }
    }

    val lastName: EditModel = EditModel().apply {
        setHintText(MNString.fromStringRes(R.string.gc_last_name))
        setInputStyle(EditComponentInputStyle.NAME)
        setDefaultComponentStyle(ExternalEditComponentOnboardingStyle())
        setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
        setErrorComponentStyle(ExternalEditComponentWarningStyle())
        setImeOptions(EditComponentImeOptions.ACTION_NEXT)
        setEditorActionHandler { emailModel.grabFocus() }
        setInputText(userLastName)
        setThemeContext(contextualNetwork.theme, shouldSetFontTypeface = false)
        setOnFocusChangedHandler { if (!it) markUserLastName() }
    }

    abstract val googleSignInButtonModel: ExternalSocialSignInButtonModel
    abstract val linkedInSignInButtonModel: ExternalSocialSignInButtonModel
    abstract val facebookSignInButtonModel: ExternalSocialSignInButtonModel

    /**
     * Next moves focus to the password field, and leaving the email field calls markUserEmail.
     */
    val emailModel: EditModel = createEmailEditComponentModel().apply {
        setImeOptions(EditComponentImeOptions.ACTION_NEXT)
        setEditorActionHandler { passwordModel.grabFocus() }
        setOnFocusChangedHandler { if (!it) markUserEmail() }
        setInputText(userEmailAddress)
    }

    /**
     * Besides the three shared styles, this field gets a success style, which fits the validated
     * flag that refreshPasswordStrengthMessage sets.
     */
    val passwordModel = createPasswordEditComponentModel().apply {
        setDefaultComponentStyle(ExternalEditComponentOnboardingStyle())
        setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
        setErrorComponentStyle(ExternalEditComponentWarningStyle())
        setSuccessComponentStyle(ExternalEditComponentSuccessStyle())
        setTextChangeHandler {
            if (emailModel.hasError)
            {
                createAccountButtonModel.markDirty()
            }
            // Each non-empty edit that differs from the last rated text starts a rating with an
            // empty completion, so passwordStrengthData updates while typing but the message does
            // not. For example, typing abc and then abcd sends two requests.
            if (it.isNotEmpty() && it != lastCheckedPassword) checkPasswordStrength { }
        }
        setImeOptions(EditComponentImeOptions.ACTION_DONE)
        // Done on the keyboard signs up only when a rating result is present; without one it does
        // nothing.
        setEditorActionHandler { passwordStrengthData?.let { onSignUpButtonPressed() } }
        setOnFocusChangedHandler {
            // Regaining focus cancels any pending delayed check. On focus loss the check runs
            // unless the stored rating rejected the password, in which case that result is left as
            // it is.
            if (hasFocus) {
                delayedPasswordCheck.cancel()
            } else {
                if (passwordStrengthData == null || passwordStrengthData != null && !passwordStrengthData!!.reject) delayedPasswordCheck.run()
            }
        }
    }

    val termsTextModel = ComponentFactory.createTextModel(2131952282).apply {
        color = ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)
        horizontalAnchor = HorizontalAlignment.CENTER
        maxLines = 4
        isHtmlText = true
        isHtmlLinkUsingThemeContext = false
        text = Network.intermediate().buildCreateAccountTermsText()
        // A tapped terms or privacy link opens its address.
        onLinkClicked = { app.ui.callbacks2.UiEventHandler(18)(it) }
    }

    /**
     * Starts disabled. validateAndSubmit enables it when it begins checking and disables it on any
     * failure, and checkPasswordStrength disables it when the password is empty.
     */
    val createAccountButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.title_create))
            .apply {
                componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
                onClickHandler = { onSignUpButtonPressed() }
                clickAnalyticsEventModel = ClickAnalyticsEventModel.createEventModelWithIntermediateNetwork(ClickEvent.SIGN_UP, ObjectType.MEMBER_FUNNEL)
                markEnabled(false)
                markDirty()
            }

    /**
     * Called by the button click, by keyboard Done once a rating exists, and as the success action
     * of submit.
     */
    abstract fun onSignUpButtonPressed()

    val informerTextHtml : MNString
        get() = MNString.EMPTY

    val signInTextModel: TextModel = ComponentFactory.createTextModel(2131952262).apply {
        color = ifDarkLight(MNColor.white, MNColor.textPrimaryColor)
        horizontalAnchor = HorizontalAlignment.CENTER
        isHtmlText = true
        isHtmlLinkUsingThemeContext = false
        isHtmlLinkClickEnabled = false
        text = MNString.fromStringRes(R.string.title_sign_in)
        // Tapping this text posts a sign-in switch event; links inside its HTML are not clickable.
        onClickHandler = { postEvent(SwitchModelEvent.newSignInEvent()) }
    }

    val informerContainerModel = ContainerModel().apply { setInformerColor() }

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onComponentsCreated() { }

    /**
     * Calls onComplete after the reply, whether that reply is a result, null or a failure.
     */
    internal fun checkPasswordStrength(onComplete: MNAction)
    {
        passwordStrengthData = null
        val passwordText = passwordModel.inputText.get(handler)
        // An empty password is never sent. The button is disabled, the field's message, error and
        // validated flags are reset, and onComplete is not called.
        if (passwordText.isEmpty())
        {
            createAccountButtonModel.markEnabled(false)
            passwordModel.setLeftMessageText(MNString.EMPTY)
            passwordModel.setHasError(false)
            passwordModel.setSuccessfullyValidated(false)
            passwordModel.markPropertyChanged("LEFT_MESSAGE")
            return
        }

        NetworkPresenter.ratePassword(handler,
                                      emailModel.inputText.get(handler),
                                      passwordText,
                                      { result ->
                                          result?.let {
                                              passwordStrengthData = it
                                              lastCheckedPassword = passwordText
                                          }
                                          onComplete.run()
                                      },
                                      { onComplete.run() })
    }

    /**
     * Calls onSuccessful only when every check passes. Each failure shows a message on one field,
     * disables the button, sets it idle and returns. On success the keyboard is hidden and the
     * button is left busy and enabled.
     */
    internal fun validateAndSubmit(onSuccessful: MNAction)
    {
        // A password changed since its last rating is re-rated first, and this method runs again
        // when that finishes. Because lastCheckedPassword is set before the request, the second
        // run finds the texts equal and goes on even if the rating failed. For example, submitting
        // abc12345 right after typing it rates it once, then validates it.
        if (!passwordModel.inputText.isBlank() &&
            passwordModel.inputText.get(handler) != lastCheckedPassword)
        {
            delayedPasswordCheck.cancel()
            lastCheckedPassword = passwordModel.inputText.get(handler)
            checkPasswordStrength { validateAndSubmit(onSuccessful) }
            return
        }

        // Clear previous feedback on the fields before validating them
        createAccountButtonModel.markBusy(true)
        // Only the name and email fields are reset here; the password field keeps its message from
        // the last rating.
        val editComponents = listOf(firstName, lastName, emailModel)
        editComponents.forEach {
            it.setLeftMessageText(MNString.EMPTY)
            it.setHasError(false)
            it.markDirty()
        }
        // Enabled before the checks run; each failing check below disables it again.
        createAccountButtonModel.markEnabled(true)
        createAccountButtonModel.markDirty()
        // The first blank name stops the checks, so when both are blank only firstName shows the
        // error.
        for (it in listOf(firstName, lastName))
        {
            if (it.inputText.isBlank())
            {
                it.setLeftMessageText(MNString.fromStringRes(R.string.error_empty))
                it.setHasError(true)
                it.markDirty()
                Timber.e("Required field not filled out")
                createAccountButtonModel.markEnabled(false)
                createAccountButtonModel.markIdle()
                return
            }
        }

        // A failed email check stops before any password check runs.
        if (!StringUtil.isValidEmailAddress(emailModel.inputText.get(handler)))
        {
            emailModel.setLeftMessageText(MNString.fromStringRes(R.string.invalid_email))
            emailModel.setHasError(true)
            emailModel.markDirty()
            Timber.e("Invalid Email Address")
            createAccountButtonModel.markEnabled(false)
            createAccountButtonModel.markIdle()
            return
        }
        else
        {
            // For example, with a minimum of 8 from AppConfig, a 6-character password gets
            // error_password_length filled in with 8.
            val passwordLength = AppConfig.getMinimumPasswordLength()
            if (passwordModel.inputText.get(handler).length < passwordLength)
            {
                passwordModel.setLeftMessageText(MNString.fromStringRes(R.string.error_password_length, passwordLength))
                passwordModel.setHasError(true)
                passwordModel.markPropertyChanged("LEFT_MESSAGE")
                Timber.e("Invalid Password Length")
                createAccountButtonModel.markEnabled(false)
                createAccountButtonModel.markIdle()
                return
            }
        }

        // A rejecting rating blocks submit only when it belongs to the current text; its strength
        // text, or an empty string, becomes the error message.
        passwordStrengthData?.let {
            if (passwordModel.inputText.get(handler) == lastCheckedPassword && it.reject) {
                passwordModel.setLeftMessageText(MNString.fromString(it.strength ?: String.empty()))
                passwordModel.setHasError(true)
                passwordModel.markPropertyChanged("LEFT_MESSAGE")
                Timber.e("Password Too Weak")
                createAccountButtonModel.markEnabled(false)
                createAccountButtonModel.markIdle()
                return
            }
        } ?: run {
            createAccountButtonModel.markEnabled(false)
            createAccountButtonModel.markIdle()
            return
        }

        AppUtil.hideKeyboard()
        onSuccessful.run()
    }

    /**
     * Does nothing when passwordStrengthData is null and does not notify the view itself;
     * delayedPasswordCheck marks LEFT_MESSAGE right after calling it.
     */
    fun refreshPasswordStrengthMessage() {
        passwordStrengthData?.let {
            // Lowercased with Locale.ROOT so the comparison does not depend on the device
            // language. A strength of weak in any letter case shows the minimum-length message
            // instead of the strength text.
            val feedback = if(it.strength.lowercase(Locale.ROOT) == "weak") {
                MNString.fromStringRes(R.string.error_password_length, AppConfig.getMinimumPasswordLength())
            } else {
                MNString.fromString(it.strength)
            }
            with (passwordModel) {
                setLeftMessageText(feedback)
                // The validated flag comes from isSufficientStrength on the status, and the error
                // flag is set to its opposite.
                setSuccessfullyValidated(ExternalPasswordStrength.isSufficientStrength(it.status))
                setHasError(!isSuccessfullyValidated)
            }
        }
    }

    /** The field whose text is submitted: the email. */
    val textInputModel: EditModel get() = emailModel

    /** The text submitted last. */
    var inputText: String = ""

    /** Checks the fields, then signs up. */
    fun submit(source: Any?) = validateAndSubmit(MNAction { onSignUpButtonPressed() })
}
