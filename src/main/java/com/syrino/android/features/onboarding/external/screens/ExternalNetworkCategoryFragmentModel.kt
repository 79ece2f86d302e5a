/*
 * Backs the network category step. It has no contextual network and no header, provides two fixed
 * text models for the title and subtitle, and turns the footer's next button into a skip that
 * advances the strategy. Category data lives in ExternalOnboarding.networkRegistration and is
 * fetched through ExternalOnboarding, so this model keeps no list of its own.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel

class ExternalNetworkCategoryFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_CATEGORY

    /**
     * Returns Network.EMPTY on every read, so this step carries no network context.
     */
    override val contextualNetwork: Network
        get() = Network.EMPTY

    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    /**
     * Both text models are built once per view model, and the getters below return these same
     * instances, so any change made to them persists.
     */
    private val titleViewModel = TextModel().apply {
        styleResourceId = R.style.Text_SemiBold_Large
        color = MNColor.white.ifDarkLight(MNColor.textPrimaryColor)
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.external_onboarding_category_title)
    }

    private val subTitleViewModel = TextModel().apply {
        styleResourceId = R.style.Text_Body_Medium
        color = MNColor.white.ifDarkLight(MNColor.textTertiaryColor)
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.external_onboarding_category_sub_title)
    }

    /**
     * Each read re-applies the footer changes to the parent's model. The qualified this@ reference
     * makes the click use this model's strategy, and a null parent footer stays null.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = super.footerModel?.apply {
            setNextButtonAsSkip()
            onNextClickHandler = MNAction { this@ExternalNetworkCategoryFragmentModel.strategy.goForward() }
            backButtonVisible = true
            backButtonEnabled = true
        }

    /**
     * Read from the shared registration on each access, with no copy kept here.
     */
    val categories: List<SelectableCategory>
        get() = ExternalOnboarding.networkRegistration.creatorCategories

    fun getTitleViewModel() = titleViewModel
    fun getSubTitleViewModel() = subTitleViewModel

    fun getCreatorCategories(onSuccess: MNAction, onError: MNConsumer<CommandError>) =
        ExternalOnboarding.fetchCreatorCategories(onSuccess, onError)

    /** On to the strategy's next step. */
    fun goForward() = strategy.goForward()
}
