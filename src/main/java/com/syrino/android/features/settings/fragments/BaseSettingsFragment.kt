package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.components.CautionBoxComponent
import com.syrino.android.features.settings.components.CautionBoxModel
import com.syrino.android.features.settings.components.EditDropdownComponent
import com.syrino.android.features.settings.components.EditDropdownModel
import com.syrino.android.features.settings.components.SpacerComponent
import com.syrino.android.features.settings.components.SpacerModel
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A settings screen: a title bar over rows, texts, boxes and buttons added by onSetupComponents. */
abstract class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment() {
    override fun onSetupComponents() {
        // A full screen's title text takes it back to its top (SwitchConsumer 25); a popup's is only its heading.
        (app.decode.coil.SwitchFunction0(this, 12).invoke() as TitleComponent)
            .also { if (!isPopupNavigation()) it.model.setOnTitleTextClick(app.callbacks2.SwitchConsumer(this, 25)) }.attachToFragment(this)
    }

    /** A row leading elsewhere: a tap runs [onClickHandler], then hands the row's model to [action]. */
    fun addButton(
        title: MNString,
        avatarUrls: List<String>? = null,
        action: MNConsumer<in NavigationButtonModel>? = null,
        onClickHandler: (() -> Unit)? = null
    ): NavigationButtonComponent {
        val model = NavigationButtonModel(title).also {
            it.onClickHandler = onClickHandler
            it.action = action
        }
        return NavigationButtonComponent(model).also(::addBodyComponent)
    }

    fun addActionButton(@StringRes titleRes: Int, onClick: () -> Unit): ButtonComponent = addSimpleButton(false, titleRes, onClick)

    fun addSimpleButton(isPrimary: Boolean, @StringRes titleRes: Int, onClick: () -> Unit): ButtonComponent {
        val model = ButtonModel().apply {
            buttonText = MNString.fromStringRes(titleRes)
            componentStyle = if (isPrimary) ButtonPrimaryStyle(ButtonSize.LARGE) else ButtonSecondaryStyle(ButtonSize.LARGE, false)
            onClickHandler = onClick
        }
        return ButtonComponent(model).withDefaultHorizontalMargins().also(::addBodyComponent)
    }

    fun addEditDropdown(@StringRes titleRes: Int, @StringRes hintRes: Int, value: String, onSave: (String) -> Unit): EditDropdownComponent =
        EditDropdownComponent(EditDropdownModel(resolveString(titleRes), resolveString(hintRes), value, onSave)).also(::addBodyComponent)

    fun addTitledCautionBoxWithButton(title: String, body: String, buttonTitle: String, onClick: () -> Unit): CautionBoxComponent =
        CautionBoxComponent(CautionBoxModel(title, body, buttonTitle, onClick)).withDefaultHorizontalMargins().also(::addBodyComponent)

    /** A box with the text; a warning box also carries the warning title. */
    fun addWarningBox(isWarning: Boolean, @StringRes textRes: Int): CautionBoxComponent =
        CautionBoxComponent(CautionBoxModel(if (isWarning) resolveString(R.string.warning) else "", resolveString(textRes), null, null))
            .withDefaultHorizontalMargins().also(::addBodyComponent)

    fun addText(text: String): TextComponent =
        TextComponent(TextModel().apply { this.text = MNString.fromString(text) }).withDefaultHorizontalMargins().also(::addBodyComponent)

    fun addHeaderText(@StringRes textRes: Int): TextComponent =
        addText(resolveString(textRes)).also { it.model.styleResourceId = R.style.fat_tiny }

    /** One bulleted line per text. */
    fun addWarningBullets(vararg texts: String) {
        texts.forEach { addText(it).model.bulletText = MNString.fromStringRes(R.string.bullet) }
    }

    fun addSpacer(): SpacerComponent = SpacerComponent(SpacerModel(R.dimen.inset5)).also(::addBodyComponent)

    fun addSmallSpacer(): SpacerComponent = SpacerComponent(SpacerModel(R.dimen.inset1)).also(::addBodyComponent)

    fun addDivider(): SpacerComponent = SpacerComponent(SpacerModel(R.dimen.divider_height, true)).also(::addBodyComponent)

    /** Opens the address in the browser. */
    fun goTo(url: String) = AppUtil.launchBrowser(url)

    /** Starts deleting the member's account, on its own screen. */
    fun openAccountDeletionFlow() = SettingsDeleteAccountFragment.create().show()

    /** A switch row with a label and its description (none when blank), set to [toggled]; each flip hands the switch's model to [action]. */
    fun addLabeledSwitch(label: String, description: String, toggled: Boolean, action: MNConsumer<in SettingsSwitchModel>): SettingsSwitchComponent {
        val model = SettingsSwitchModel().setTitle(MNString.fromString(label)).setDescription(MNString.fromString(description)).setToggled(toggled)
        model.setOnClickHandler { action.accept(model) }
        return SettingsSwitchComponent(model).also(::addBodyComponent)
    }

    /** Shows the screen's components again, with their models' latest values. */
    fun renderAndPopulate() = components.forEach { it.renderAndPopulate() }

    /** A tap on the title text: the screen goes back to its top. */
    open fun onTitleTextClicked() {
        view?.scrollTo(0, 0)
    }
}
