/*
 * Shows a popup that asks the user to tick a consent check box before its single action button is
 * enabled. Whether the user-data-migration feature flag is on is read once, lazily, and that one
 * cached value picks the button label, the click behaviour and which second body text is shown, so
 * all three agree. Components are built in init and only attached when onSetupComponents runs, in
 * the order title, two texts, check box and button. The check box listener is the only code shown
 * that turns the button on.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

class MigrationAuthorizationPopup : FullComponentFragment(), DisableSpaceContext
{
    // lazy caches the first read, so a flag change while the popup is open alters none of its
    // branches; that first read happens during init, when the button label is chosen.
    val migrationFlag by lazy { Network.current().isFeatureFlagEnabled(FeatureFlag.USER_DATA_MIGRATION) }

    private val titleComponent :TitleComponent
    private val checkBoxComponent :CheckBoxComponent
    private val actionButton :ButtonComponent

    init
    {
        val titleModel = TitleModel.createFor(this).apply {
            setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            toggleBottomDivider(false)
        }

        titleComponent = TitleComponent(titleModel)

        val checkBoxModel = CheckBoxModel().apply {
            setText(R.string.migration_authorization_request_check_box_text)
            setStyle(CheckBoxModel.Style.CHECK).setColorStyle(CheckBoxModel.ColorStyle.INTERMEDIATE)
            setTextColorStyle(ifDarkLight(
                CheckBoxModel.TextColorStyle.GREY_1,
                CheckBoxModel.TextColorStyle.PRIMARY_TEXT
            ))
            // The lambda reads actionButton only when the check state changes, which is after init
            // has assigned it below; unticking disables the button again.
            setOnCheckChangedListener { _, isChecked -> actionButton.setEnabled(isChecked) }
        }

        checkBoxComponent = CheckBoxComponent(checkBoxModel)

        val actionButtonModel = ButtonModel().apply {
            buttonText = if(migrationFlag) MNString.fromStringRes(R.string.authorize_data_migration) else MNString.fromStringRes(R.string.button_cancel)
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            setThemeContext(Network.current().theme)
            // Starts disabled so the action cannot run until the check box above is ticked.
            markEnabled(false)
            // With the flag on, this one is dismissed and the success popup shown in its place, so
            // back from it returns to the screen before. With it off, the button reads as cancel
            // and only dismisses.
            onClickHandler = {
                if(migrationFlag)
                {
                    // Called before dismiss, with this popup and code 26, while the popup is still
                    // showing.
                    app.callbacks2.SwitchConsumer(this@MigrationAuthorizationPopup, 26).accept(this)
                    dismiss()
                    MigrationSuccessPopup().show()
                }
                else{
                    dismiss()
                }
            }
        }

        actionButton = ButtonComponent(actionButtonModel)
    }

    override fun onSetupComponents() {
        withBodyMarginsRes(R.dimen.inset1, R.dimen.inset1, R.dimen.space_2, R.dimen.space_2)

        titleComponent.attachToFragment(this)

        val firstBodyComponent = TextModel().apply {
            text = MNString.fromStringRes(R.string.migration_authorization_request_popup_first_body_text)
            styleResourceId = R.style.Body1
            color = ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
        }.let(::TextComponent)

        // Each body component gets its top margin before addBodyComponent, and components appear
        // in the order they are added.
        firstBodyComponent.withTopMargin(resolveDimen(R.dimen.inset4))
        addBodyComponent(firstBodyComponent)

        val secondBodyComponent = TextModel().apply {
            // The full text goes with the authorize button and the short text with the cancel-only
            // button, both chosen by the same cached flag.
            text = MNString.fromStringRes(if (migrationFlag) R.string.migration_authorization_request_popup_second_body_text_clickable_full else R.string.migration_authorization_request_popup_second_body_text_clickable_short)
            color = ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
            styleResourceId = R.style.Overline1
            onClickHandler = { Unit }
        }.let(::TextComponent)

        secondBodyComponent.withTopMargin(resolveDimen(R.dimen.inset4))
        addBodyComponent(secondBodyComponent)

        checkBoxComponent.withTopMargin(resolveDimen(R.dimen.inset4))
        addBodyComponent(checkBoxComponent)

        actionButton.withTopMargin(resolveDimen(R.dimen.inset5))
        actionButton.withBottomMargin(resolveDimen(R.dimen.space_16))
        addBodyComponent(actionButton)
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        @JvmStatic
        fun create(): MigrationAuthorizationPopup = MigrationAuthorizationPopup()
    }
}
