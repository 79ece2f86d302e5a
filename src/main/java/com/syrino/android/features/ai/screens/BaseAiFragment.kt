/*
 * Gives AI test screens helpers that build the layout by appending components to the screen body,
 * so they appear in the order the helpers are called. A subclass overrides onSetupComponents and
 * calls the title, section, text, spacer, input and button helpers; the input helpers return the
 * EditModel backing each field, so the screen keeps a handle on it, and getAiService supplies a
 * client for requests.
 */
package com.syrino.android.features.ai.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.ai.service.AiService
import com.syrino.android.features.ai.service.AiServiceImpl
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The AI test screens: a title, then sections of text inputs, buttons and output text added in
 * onSetupComponents. Requests go to the server's AI service.
 */
abstract class BaseAiFragment<T : BaseAiFragment<T>> : FullComponentFragment() {
    /**
     * Empty by default; subclasses add their components here.
     */
    override fun onSetupComponents() {}

    fun setTitle(title: String) =
        TitleComponent(TitleModel.createFor(this).setTitle(MNString.fromString(title))).attachToFragment(this)

    fun addSection(title: String) =
        addBodyComponent(TextComponent(TextModel().setText(title).apply { styleResourceId = R.style.tiny_title }))

    /**
     * Returns the component so the caller keeps a handle on it after adding it.
     */
    fun addText(text: String): TextComponent = TextComponent(TextModel().setText(text)).also { addBodyComponent(it) }

    /**
     * The two spacers differ only in the layout they inflate.
     */
    fun addSmallSpacer() = addBodyComponent(SpacerComponent(R.layout.component_spacer_small))

    fun addSpacer() = addBodyComponent(SpacerComponent(R.layout.component_spacer))

    fun addMultilineTextInput(title: MNString): EditModel = addInput(title, EditComponentInputStyle.MULTILINE)

    fun addNumberInput(title: MNString): EditModel = addInput(title, EditComponentInputStyle.NUMBER)

    /**
     * The title and input style are set on the model before the component is created around it and
     * added.
     */
    private fun addInput(title: MNString, style: EditComponentInputStyle): EditModel = EditModel().apply {
        titleText = title
        inputStyle = style
        addBodyComponent(EditComponent(this))
    }

    /** A button with the text; the primary style when isPrimary, the secondary one otherwise. */
    fun addSimpleButton(isPrimary: Boolean, text: String, onClick: () -> Unit) = addButton(MNString.fromString(text), isPrimary, onClick)

    /**
     * JvmOverloads gives Java callers a form without isPrimary, which then falls back to the
     * secondary style.
     */
    @JvmOverloads
    fun addButton(text: MNString, isPrimary: Boolean = false, onClick: () -> Unit) = addBodyComponent(ButtonComponent(ButtonModel().apply {
        buttonText = text
        componentStyle = if (isPrimary) ButtonPrimaryStyle(ButtonSize.MEDIUM) else ButtonSecondaryStyle(ButtonSize.MEDIUM, false)
        onClickHandler = onClick
    }))

    /**
     * Each call builds a new AiServiceImpl; nothing is cached.
     */
    fun getAiService(): AiService = AiServiceImpl()

    /**
     * FragmentNavigator is an object, so this returns its one shared instance.
     */
    fun findNavigator(): FragmentNavigator = FragmentNavigator

    /** Opens the screen over this one. */
    fun FragmentActivity.launchFragment(navigator: FragmentNavigator, fragment: Fragment) = navigator.showFragment(fragment)

    /** Blank space between components. */
    private class SpacerComponent(private val layoutRes: Int) : BaseComponent<SpacerComponent, SpacerModel>(SpacerModel()) {
        // The layout comes from the constructor, so one class serves both spacer sizes.
        override fun getLayoutResource() = layoutRes
    }

    /**
     * The model carries no data; it only fills BaseComponent's type parameters.
     */
    private class SpacerModel : BaseComponentModel<SpacerModel>()
}
