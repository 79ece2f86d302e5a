/*
 * Builds view setup lambdas for a GlobalLiveItemComponent's expanded and collapsed layouts. Each
 * function takes the component and returns a lambda over one view; the three public layout-level
 * lambdas ignore their own view argument and instead call the private per-view lambdas on views
 * taken from component.binding, filling them from component.model.liveSpace. Colours are chosen
 * through ifDarkLight with white as the first option. The collapsed layout also hands two
 * stacked-avatar lambdas to toggleVisibilityWithAction, selected by model.hasAvatars.
 */
package features.live.binding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.StackedAvatarView

/**
 * Setup actions for the collapsed and expanded layouts of a GlobalLiveItemComponent,
 * applied through toggleVisibilityWithAction.
 */
object LiveItemBinder {
    /**
     * Uses the H2 headline style; the collapsed title uses a smaller bold body style with the
     * primary text colour as the non-white option.
     */
    private fun setupExpandedTitle(component: GlobalLiveItemComponent) = {
            textView : CustomTextView ->
        with(textView) {
            text = component.model.liveSpace.name
            setTextAppearance(R.style.ThemeTextHeadline_H2)
            setTextColor(ifDarkLight(MNColor.white, MNColor.textOnImageColor))
        }
    }

    private fun setupExpandedCreatorAvatar(component: GlobalLiveItemComponent) = {
            avatarView : AvatarView ->
            with(avatarView) {
                setAvatarUrl(component.model.liveSpace.creator.avatarUrl)
                setSize(AvatarSize.SIZE_16)
            }
    }

    private fun setupExpandedLiveCreator(component: GlobalLiveItemComponent) = {
            customTextView : CustomTextView ->
        with(customTextView) {
            text = component.model.liveSpace.creator.fullName
            setTextAppearance(R.style.ThemeTextBody_Tiny_Medium)
            setTextColor(ifDarkLight(MNColor.white, MNColor.textOnImageColor))
        }
    }

    /**
     * The linearLayout argument is unused; the title, creator avatar and creator name views are
     * fetched from the binding and set up in that order.
     */
    fun setupExpandedLiveLinearLayout(component: GlobalLiveItemComponent) = {
            linearLayout : LinearLayout ->
        setupExpandedTitle(component)(component.binding.expandedLiveTitle)
        setupExpandedCreatorAvatar(component)(component.binding.expandedLiveCreatorAvatar)
        setupExpandedLiveCreator(component)(component.binding.expandedLiveCreatorName)
    }

    /**
     * Unlike the collapsed counterpart, no icon size is set and the text-icon margin comes from
     * spacing_tiny rather than icon_tiny.
     */
    private fun setupExpandedLiveStatisticIconView(component: GlobalLiveItemComponent) = {
            iconWithTextView : IconWithTextView ->
            with(iconWithTextView)
            {
                setIcon(R.drawable.ic_referrals)
                setIconColor(ifDarkLight(MNColor.white, MNColor.iconOnImageColor))
                setText(component.model.liveSpace.abbreviatedCount)
                setTextIconMarginRes(R.dimen.spacing_tiny)
                setTextPosition(1)
                setTextStyle(R.style.ThemeTextBody_SmallBold)
                setOverrideTextColor(ifDarkLight(MNColor.white, MNColor.textOnImageColor))
            }
    }

    /**
     * The constraintLayout argument is unused; it sets a live badge built from null and false,
     * then configures the presence counter.
     */
    fun setupExpandedMainConstraintLayout(component: GlobalLiveItemComponent) = {
            constraintLayout : ConstraintLayout ->
        component.binding.expandedLiveIndicator.setBadgeModel(BadgeModel.createLiveBadge(null, false))
        setupExpandedLiveStatisticIconView(component)(component.binding.expandedLivePresence)
    }

    private fun setupCollapsedTitle(component: GlobalLiveItemComponent) = {
            textView: CustomTextView ->
        with(textView) {
            text = component.model.liveSpace.name
            setTextAppearance(R.style.ThemeTextBody_SmallBold)
            setTextColor(ifDarkLight(MNColor.white, MNColor.textPrimaryColor))
        }
    }

    private fun setupCollapsedStatisticIconView(component: GlobalLiveItemComponent) = {
            iconWithTextView : IconWithTextView ->
        with(iconWithTextView) {
            setIcon(R.drawable.ic_referrals)
            setIconSize(IconSize.SIZE_10)
            setIconColor(ifDarkLight(MNColor.white, MNColor.iconColor))
            setText(component.model.liveSpace.abbreviatedCount)
            setTextIconMarginRes(R.dimen.icon_tiny)
            setTextPosition(1)
            setTextStyle(R.style.ThemeTextBody_Tiny_Light)
            setOverrideTextColor(ifDarkLight(MNColor.white, MNColor.textPrimaryColor))
        }
    }

    /**
     * Besides filling the avatars, this changes a margin of collapsedLivePresence, not of the
     * stacked view, to space_tiny, so the counter's spacing depends on which action runs.
     */
    private fun setupStackedAvatarExpanded(component: GlobalLiveItemComponent) = {
            stackedAvatarView: StackedAvatarView ->
        with(stackedAvatarView) {
            // Each viewer becomes one avatar item, so an empty viewers list yields no avatars.
            setAvatars(component.model.liveSpace.viewers.map { AvatarUrlItem(it.avatarUrl) })
            setSize(StackedAvatarView.Size.EXTRA_TINY)
            setSpacing(StackedAvatarView.Spacing.LOOSE)
            component.binding.collapsedLivePresence.setMarginsRes(0, 0, R.dimen.space_tiny)
        }
    }

    /**
     * Fallback action: leaves the stacked view itself untouched and only sets the presence
     * counter's margin to space_regular.
     */
    private fun setupStackedAvatarDefault(component: GlobalLiveItemComponent) = {
            stackedAvatarView: StackedAvatarView ->
        component.binding.collapsedLivePresence.setMarginsRes(0, 0, R.dimen.space_regular)
    }

    /**
     * After the title and counter are set, hasAvatars selects between the avatar-filling action
     * and the margin-only fallback, both applied to collapsedStackedAvatar through the extension.
     */
    fun setupCollapsedMainConstraintLayout(component: GlobalLiveItemComponent) = {
            constraintLayout : ConstraintLayout ->
        setupCollapsedTitle(component)(component.binding.collapsedLiveTitle)
        setupCollapsedStatisticIconView(component)(component.binding.collapsedLivePresence)
        component.binding.collapsedStackedAvatar.toggleVisibilityWithAction(
            component.model.hasAvatars,
            setupStackedAvatarExpanded(component),
            setupStackedAvatarDefault(component)
        )
    }
}
