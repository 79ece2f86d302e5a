/*
 * Runs one of many deferred actions, chosen by kind, against the single target fixed at
 * construction, and returns the result from invoke. Kinds 2 to 22, kind 24 and the else branch
 * return a view binding over a component's rootView. Kinds 25 and 26 return view-model factories
 * built from fragment arguments, with fallback defaults. The remaining kinds log a click event,
 * open a profile, truncate HTML content, start sign-out or dismiss a dialog, and all of them
 * return Unit. The caller must pair each kind with the matching target type, since every branch
 * casts target.
 */
package ui.actions

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.managers.Config
import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.databinding.ComponentCheckboxBinding
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.databinding.ComponentIconGroupBinding
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.databinding.ComponentPlaceholderBinding
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment
import com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment
import com.syrino.android.features.mfa.viewmodels.MFASetupIntroductionFragmentModel
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.containers.FrameComponent

import kotlin.jvm.functions.Function0

import ui.actions.SignOutCallback

import timber.log.Timber

/**
 * Each branch casts target to its own expected type. Any kind outside 0 to 28, including negative
 * values, falls to the frame-binding branch.
 */
class ViewBindingInvoker(val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
            when (kind) {
                0 -> {
                    // Records a click analytics event for opening a member profile from the
                    // custom-field segment member list. The member's id, turned into a string, is
                    // the target id.
                    ClickAnalyticsEventModel(screen=ClickEvent.MEMBER_PROFILE_FROM_CUSTOM_FIELD_SEGMENT_MEMBER_LIST, targetType=ObjectType.USER, targetId=(target as MemberData).id.toString()).logEvent()
                    return Unit
                }
                1 -> {
                    val that = target as ProfilePreviewDialogModel
                    // The profile opens only when person is non-null. Otherwise nothing happens,
                    // and Unit is still returned.
                    that.person?.let { that.openProfile(it) }
                    return Unit
            }
                // Each binding kind binds to the component's existing rootView rather than
                // inflating new views, so the returned binding wraps the views the component
                // already holds.
                2 -> return ComponentBadgeListBinding.bind((target as BadgeListComponent).rootView)
                3 -> return ComponentBadgeWithCountBinding.bind((target as BadgeWithCountComponent).rootView)
                4 -> return ComponentBulletTextBinding.bind((target as BulletTextComponent).rootView)
                5 -> return ComponentChatToastBinding.bind((target as ChatToastComponent).rootView)
                6 -> return ComponentCheckboxBinding.bind((target as CheckBoxComponent).rootView)
                7 -> return ComponentCollapsibleContainerBinding.bind((target as CollapsibleContainerComponent).rootView)
                8 -> return ComponentContainerBinding.bind((target as ContainerComponent).rootView)
                9 -> return ComponentDropdownBinding.bind((target as DropdownComponent).rootView)
                10 -> return ComponentGifPickerItemBinding.bind((target as GifPickerItemComponent).rootView)
                11 -> return ComponentIconGroupBinding.bind((target as IconGroupComponent).rootView)
                12 -> return ComponentImageBoxBinding.bind((target as ImageBoxComponent).rootView)
                13 -> return ComponentImageBinding.bind((target as ImageComponent).rootView)
                14 -> return ComponentLinkBinding.bind((target as LinkComponent).rootView)
                15 -> return ComponentMenuItemBinding.bind((target as MenuItemComponent).rootView)
                16 -> return ComponentNavigationButtonBinding.bind((target as NavigationButtonComponent).rootView)
                17 -> return ComponentPlaceholderBinding.bind((target as PlaceholderComponent).rootView)
                18 -> return ComponentPriceBinding.bind((target as PriceComponent).rootView)
                19 -> return ComponentSelectableMemberListItemBinding.bind((target as SelectableMemberListItemComponent).rootView)
                20 -> return ComponentSwitchBinding.bind((target as SwitchComponent).rootView)
                21 -> return ComponentToastBinding.bind((target as ToastComponent).rootView)
                22 -> return ComponentTooltipBinding.bind((target as TooltipComponent).rootView)
                23 -> return target.let {
                    // This branch returns Unit whether or not truncation happens, because the
                    // lambda ends with an if that has no else.
                    it as TruncatableHtmlComposite
                    // Shrink the content to the truncation height and reveal the image and button when it is taller
                    if (!it.model.truncationHeightRes.isNull) {
                        val baseComponent = it.contentComponent
                        // Width is capped at the screen width and height is unconstrained, so
                        // measuredHeight gives the full natural height of the content at that
                        // width before any truncation.
                        baseComponent.rootView.measure(
                            View.MeasureSpec.makeMeasureSpec(Config.getScreenWidthDeprecated(), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        val currentHeight = baseComponent.rootView.measuredHeight
                        // Compares the measured height with the value resolveDimen gives for the
                        // truncation resource. For example, a measured 600 against a resolved 400
                        // truncates, while 300 against 400 leaves the content, image and button as
                        // they were.
                        if (currentHeight > it.resolveDimen(it.model.truncationHeightRes!!)) {
                            Timber.d("Content height exceeded maximum. Truncating...")

                            // Applies the truncation resource to the root view's dimensions. The
                            // image and button are revealed only on this path, so they stay in
                            // their prior state for short content.
                            baseComponent.rootView.updateDimensionsRes(it.model.truncationHeightRes)
                            it.imageComponent.model.show()
                            it.buttonComponent.model.show()
                        }
                    }
            }
                24 -> return ComponentUnimplementedBinding.bind((target as UnimplementedComponent).rootView)
                25 -> return target.let {
                    it as CustomFieldsDrilldownFragment
                    // Reads the custom_field argument, falling back to CustomField.EMPTY when it
                    // is absent. Returns a factory for the drilldown view model, not the model
                    // itself.
                    CustomFieldsDrilldownFragmentModel.Factory(it.getArgumentSafe(key = "custom_field", default = CustomField.EMPTY)) }
                26 -> return target.let {
                    it as MFASetupIntroductionFragment
                    // Follows the same pattern as the custom-field branch. A missing
                    // mfa_setup_payload falls back to a payload of three empty strings.
                    MFASetupIntroductionFragmentModel.Factory(it.getArgumentSafe(key = "mfa_setup_payload", default = MFASetupPayload(String.empty(), String.empty(), String.empty()))) }
                27 -> return target.let {
                    it as MFASetupRequiredFragment
                    // Sign-out is started in the fragment's lifecycleScope, so the coroutine is
                    // cancelled when that lifecycle is destroyed. SignOutCallback(7) is passed as
                    // the callback.
                    it.viewModel.onSignOutClicked(scope = it.lifecycleScope, callback = SignOutCallback(7))
                    Unit }
                28 -> {
                    val that = target as ProfilePreviewDialog
                    // Calls the dialog's own onDismiss handling first, then dismisses the dialog
                    // itself.
                    that.onDismiss()
                    that.dismiss()
                    return Unit
                }
                else -> return ComponentFrameBinding.bind((target as FrameComponent).rootView)
            }
    }
}
