/*
 * Holds the state LinkComponent renders: title and subtitle text with line limits and subtitle
 * placement, a left icon or avatar, a right icon, icon colours and click listeners, a
 * minimum-height flag and the spinner side. Most properties have private setters and change
 * through fluent methods that return the same instance via apply, so calls chain. The left icon id
 * and the avatar URL are kept apart by their setters, each clearing the other, and the has-checks
 * decide what the component shows.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

class LinkModel : BaseComponentModel<LinkModel>()
{
  // region Static
  companion object
  {
    // A companion property is evaluated once when the class is first loaded, so the dark or light
    // pick is fixed from then on; the reset functions restore this value.
    val DEFAULT_ICON_COLOR: MNColor = ifDarkLight(MNColor.grey_5, MNColor.iconMutedColor)
  }
  // endregion

  // region Model properties
  var avatarSize = AvatarSize.SIZE_24
    private set

  /**
   * Public setter, unlike most fields, so it can be assigned directly as well as through the
   * component.
   */
  var avatarShape: SingleAvatarShape = SingleAvatarShape.CIRCLE

  var subtitle = MNString.EMPTY
    private set
  var subtitleMaxLines: Int = 1
    private set

  /**
   * Read by LinkComponent only when hasSubtitle is true.
   */
  var subtitleAlignment: SubtitleAlignment = SubtitleAlignment.BOTTOM

  var title = MNString.EMPTY
    private set
  /**
   * Three lines for the title versus one for the subtitle by default.
   */
  var titleMaxLines: Int = 3
    private set

  /**
   * 0 means no icon; the clear functions write 0 and hasLeftIcon checks it with isValidResourceId.
   */
  @DrawableRes var leftIconResId = 0
    private set
  @DrawableRes var rightIconResId = 0
    private set

  /**
   * Assignable directly, whereas the right listener only changes through
   * setRightIconClickListener.
   */
  var leftIconClickListener: MNConsumer<LinkModel>? = null
  var rightIconClickListener: MNConsumer<LinkModel>? = null
    private set


  /**
   * When false the component skips ColorPainter for that icon, so the drawable keeps its own
   * colours.
   */
  var paintLeftIcon: Boolean = true
  var paintRightIcon: Boolean = true

  var leftIconColor = DEFAULT_ICON_COLOR
  var rightIconColor = DEFAULT_ICON_COLOR

  /**
   * Empty means no avatar; hasLeftAvatar uses isNotBlank, so a whitespace-only URL also counts as
   * none.
   */
  var leftAvatarUrl: String = ""
    private set

  /**
   * When false, LinkComponent sets the root minimum height to 0.
   */
  var hasMinHeight = true
    private set

  // 0 aligns the spinner to the left, 2 to the right
  var spinnerAlignment: Int = 2
    private set

  // endregion

  // region Model clearing functions
  fun clearLeftIcon(): LinkModel = apply { leftIconResId = 0 }.resetLeftIconColor()
  /**
   * Clearing an icon also restores its colour to the default, so a later icon does not inherit an
   * old tint.
   */
  fun clearRightIcon(): LinkModel = apply { rightIconResId = 0 }.resetRightIconColor()
  /**
   * Subtitle line limit and alignment are left as they were.
   */
  fun clearSubtitle(): LinkModel = apply { subtitle = MNString.EMPTY }
  // endregion

  // region Condition functions
  fun hasLeftAvatar(): Boolean = leftAvatarUrl.isNotBlank()
  fun hasLeftIcon(): Boolean = isValidResourceId(leftIconResId)
  fun hasRightIcon(): Boolean = isValidResourceId(rightIconResId)
  /**
   * Drives subtitle visibility and whether the subtitle constraints are applied at all.
   */
  fun hasSubtitle(): Boolean = subtitle.isNotBlank
  fun hasTitle(): Boolean = title.isNotBlank
  // endregion

  // region Modifiers
  fun resetLeftIconColor(): LinkModel = apply { leftIconColor = DEFAULT_ICON_COLOR }
  fun resetRightIconColor(): LinkModel = apply { rightIconColor = DEFAULT_ICON_COLOR }
  fun setAvatarSize(avatarSize: AvatarSize): LinkModel = apply { this.avatarSize = avatarSize }
  fun setHasMinHeight(enabled : Boolean = true): LinkModel = apply { this.hasMinHeight = enabled }
  /**
   * Passing an empty string clears both the avatar and the left icon.
   */
  fun setLeftAvatarUrl(url: String): LinkModel = apply {
    this.leftAvatarUrl = url
    leftIconResId = 0
  }

  /**
   * These shortcuts go through setLeftIconResId, so each one also clears the avatar URL.
   */
  fun setLeftIconArrowTipBackward(): LinkModel = setLeftIconResId(R.drawable.ic_arrow_tip_backward)
  fun setLeftIconChevronBack(): LinkModel = setLeftIconResId(R.drawable.ic_chevron_back)
  fun setLeftIconLink(): LinkModel = setLeftIconResId(R.drawable.ic_link)
  fun setLeftIconLocation(): LinkModel = setLeftIconResId(R.drawable.ic_location)
  fun setLeftIconPerson(): LinkModel = setLeftIconResId(R.drawable.ic_person)
  fun setLeftIconResId(@DrawableRes  resId: Int): LinkModel = apply {
    leftIconResId = resId
    leftAvatarUrl = ""
  }
  fun setLeftIconSettings(): LinkModel = setLeftIconResId(R.drawable.ic_settings)

  fun setRightIconArrowTipForward(): LinkModel = setRightIconResId(R.drawable.ic_arrow_tip_forward)
  fun setRightIconChevronForward(): LinkModel = setRightIconResId(R.drawable.ic_chevron_forward)
  fun setRightIconClickListener(listener: MNConsumer<LinkModel>?): LinkModel = apply { rightIconClickListener = listener }
  /**
   * There is no right avatar to clear; passing 0 makes hasRightIcon false and hides the icon.
   */
  fun setRightIconResId(@DrawableRes  resId: Int): LinkModel = apply { rightIconResId = resId }

  /**
   * Any value other than 0 becomes 2; for example 1 stores 2 and puts the spinner on the right.
   */
  fun setSpinnerAlignmentStyle(alignmentStyle: Int): LinkModel = apply { this.spinnerAlignment = if (alignmentStyle == 0) 0 else 2 }

  fun setSubtitle(subtitle: MNString): LinkModel = apply { this.subtitle = subtitle }
  /**
   * The String and string-resource overloads wrap their input into an MNString and delegate here.
   */
  fun setSubtitle(subtitle: String): LinkModel = setSubtitle(MNString.fromString(subtitle))
  fun setSubtitle(@StringRes stringId: Int): LinkModel = setSubtitle(MNString.fromStringRes(stringId))
  /**
   * Changing alignment on a model without a subtitle has no visible effect.
   */
  fun setSubtitleAligment(alignment: SubtitleAlignment): LinkModel = apply { this.subtitleAlignment = alignment }
  fun setSubtitleMaxLines(maxLines: Int): LinkModel = apply { subtitleMaxLines = maxLines }

  fun setTitle(title: MNString): LinkModel = apply { this.title = title }
  fun setTitle(title: String) = setTitle(MNString.fromString(title))
  fun setTitle(@StringRes stringId: Int) = setTitle(MNString.fromStringRes(stringId))

  fun setTitleMaxLines(maxLines: Int): LinkModel = apply { titleMaxLines = maxLines }
  // endregion

  enum class SubtitleAlignment
  {
    // BOTTOM stacks the subtitle under the title; RIGHT places it on the same line after the
    // title.
    BOTTOM,
    RIGHT
  }
}
