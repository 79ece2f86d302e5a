/*
 * Renders a LinkModel into one row made of an optional left icon or avatar, a title, an optional
 * subtitle, an optional right icon and a spinner. onInitializeLayout wires the two icon clicks
 * back to the model's listeners. onPopulateView copies model content into the views and rewires
 * ConstraintSet links for the subtitle placement. onRenderLayout applies the minimum height, the
 * title colour from the current Style and the right icon tint. setStyle and setHorizontalAlignment
 * only store values, which onRenderLayout and onPopulateView read later.
 */
package com.syrino.android.ui.components

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

/**
 * Represents a bit of text to be displayed one line (spanning) vertically
 *
 * - A label
 * - Optional thumbnail on the left
 * - Optional right aligned icon
 * - Optional spinner to indicate busyness
 */
@SuppressLint("NonConstantResourceId")
class LinkComponent(model: LinkModel) : BaseComponent<LinkComponent, LinkModel>(model), HorizontalAlignableComponent<LinkComponent>
{
  // region Properties
  private val b by AutoComponentViewBinding(this) {
    // The binding is built against the component's root view, so it can only be used once that
    // view exists.
    ComponentLinkBinding.bind(requireView())
  }

  /**
   * Passed to HorizontalAlignmentStyle.mapStyleToGravity for both title and subtitle, so a change
   * shows only on the next onPopulateView.
   */
  private var horizontalAlignment: Int = 0

  /**
   * Picked once at construction by ifDarkLight between LIGHT and DEFAULT; DARK is used only
   * through setStyle.
   */
  private var style: Style = ifDarkLight(Style.LIGHT, Style.DEFAULT)
  // endregion

  // region Listeners
  override fun onEnableChanged(enabled: Boolean)
  {
    // Visibility here follows the enabled flag and, like onPopulateView and onShowSpinner, requires
    // hasRightIcon.
    b.rightIcon.visible(enabled && model.hasRightIcon())
  }

  override fun onInitializeLayout(view: View)
  {
    // The listener is read from the model at click time, so it can be swapped after layout; a null
    // listener makes the tap do nothing.
    b.leftImage.setOnClickListener { model.leftIconClickListener?.accept(model) }
    b.rightIcon.setOnClickListener { model.rightIconClickListener?.accept(model) }
  }
  // endregion

  // region Render
  override fun onPopulateView()
  {
    // This same value sets both width and height for a left icon and for any avatar size other
    // than SIZE_24.
    val avatarSize = 2131166308

    // Left icon takes priority over avatar
    b.leftImage.apply {
      // Drops any colour filter left from an earlier populate, so an unpainted icon or an avatar
      // starts without one.
      clearColorFilter()
      when
      {
        // setLeftIconResId and setLeftAvatarUrl each clear the other, so through those setters
        // only one of these branches has data.
        model.hasLeftIcon() -> {
          visible(true)
          updateDimensionsRes(avatarSize, avatarSize)
          setShape(SingleAvatarShape.SQUARE)
          setImageResource(model.leftIconResId)
          if (model.paintLeftIcon) ColorPainter.paintDrawable(this, model.leftIconColor)
        }
        model.hasLeftAvatar() -> {
          visible(true)
          // SIZE_24 gets its own dimension; every other AvatarSize shares the icon's fixed size
          // and differs only through setAvatarSize.
          if (model.avatarSize  == AvatarSize.SIZE_24) updateDimensionsRes(R.dimen.avatar_size_24, R.dimen.avatar_size_24)
          else updateDimensionsRes(avatarSize, avatarSize)
          setAvatarSize(model.avatarSize)
          setShape(model.avatarShape)
          load(model.leftAvatarUrl)
        }
        else -> this.visible(false)
      }
    }

    // Title and subtitle
    b.titleText.apply {
      // With no title the view is left as it was, keeping any earlier text, line limit and
      // gravity.
      if (!model.hasTitle()) return@apply
      setText(model.title)
      maxLines = model.titleMaxLines
      gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
    }
    b.subtitleText.apply {
      when
      {
        model.hasSubtitle() -> {
          visible(true)
          gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
          setText(model.subtitle)
          maxLines = model.subtitleMaxLines
        }
        else -> visible(false)
      }
    }

    // Constraints
    b.root.updateConstraints {
      val padding = resolveDimen(R.dimen.component_link_vertical_padding)
      // Without a subtitle the title is pinned to both the top and bottom of the root with equal
      // padding, which centres it vertically.
      connect(R.id.titleText, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP, padding)
      connect(R.id.titleText, ConstraintSet.BOTTOM, R.id.root, ConstraintSet.BOTTOM, padding)

      // The title and a right-aligned subtitle stop at the right icon when one is set, otherwise
      // at the parent.
      val rightIcon = when
      {
        model.hasRightIcon() -> R.id.rightIcon
        else -> ConstraintSet.PARENT_ID
      }

      // Right bound
      connect(R.id.titleText, ConstraintSet.END, rightIcon, ConstraintSet.START)

      // Subtitle
      if(model.hasSubtitle())
      {

        when(model.subtitleAlignment)
        {
          LinkModel.SubtitleAlignment.RIGHT ->{
            // Removing the title's bottom link lets it sit at the top beside the subtitle instead
            // of being centred over the whole row.
            clear(R.id.titleText, ConstraintSet.BOTTOM)
            clear(R.id.subtitleText, ConstraintSet.START)
            clear(R.id.subtitleText, ConstraintSet.TOP)

            connect(R.id.titleText, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP, padding)

            // Right bound
            connect(R.id.subtitleText, ConstraintSet.END, rightIcon, ConstraintSet.START)

            connect(R.id.subtitleText, ConstraintSet.BOTTOM, R.id.root, ConstraintSet.BOTTOM, padding)
            // The subtitle starts one padding after the title's end, so the two share a line with
            // the subtitle trailing.
            connect(R.id.subtitleText, ConstraintSet.START, R.id.titleText, ConstraintSet.END, padding)
           }
          LinkModel.SubtitleAlignment.BOTTOM -> {
            // The top gap is halved to make room for the stacked subtitle; a 16px padding becomes
            // 8px.
            val bottomPadding = padding / 2
            connect(R.id.titleText, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP, bottomPadding)
            // Chaining the title's bottom to the subtitle's top stacks the subtitle directly
            // beneath.
            connect(R.id.titleText, ConstraintSet.BOTTOM, R.id.subtitleText, ConstraintSet.TOP)
          }
        }
      }
    }

    // Right Icon
    b.rightIcon.apply{
      // The right icon shows only when it is set and the model is enabled. onEnableChanged applies
      // the same check.
      visible(model.hasRightIcon() && model.isEnabled)
      // Without a right icon the image is left unchanged, which is harmless because the view is
      // hidden then.
      if (model.hasRightIcon())
      {
        setImageResource(model.rightIconResId)
        if (model.paintRightIcon) ColorPainter.paintDrawable(this, model.rightIconColor)
      }
    }
  }

  override fun onRenderLayout()
  {
    // When hasMinHeight is false the minimum height is 0, so the row shrinks to its content.
    b.root.minHeight = if (model.hasMinHeight) resolveDimen(R.dimen.container_height_Small) else 0
    // Only avatars are preloaded; left icons are local drawables.
    if (model.hasLeftAvatar()) RemoteAsset.preloadImage(model.leftAvatarUrl)
    b.titleText.setTextColorRes(style.titleTextColor)
    // The right icon is tinted here on every render, whatever paintRightIcon says.
    ColorPainter.paint(b.rightIcon, ifDarkLight(R.color.icon_dark, R.color.icon_color))
  }

  fun setStyle(style: Style): LinkComponent
  {
    this.style = style
    return this
  }

  override fun onShowSpinner(busy: Boolean)
  {
    super.onShowSpinner(busy)
    // Spinner alignment 0 places the spinner on the left
    val alignLeft = model.spinnerAlignment == 0

    // Constraints change only when the spinner turns on; turning it off just changes visibility.
    if (busy)
    {
      b.root.updateConstraints {
        if (alignLeft)
        {
          // A left icon pushes the spinner after leftImage; with only an avatar it starts at the
          // root edge, and the avatar is hidden while busy anyway.
          connect(
            R.id.spinner, ConstraintSet.START,
            if (!model.hasLeftIcon()) R.id.root else R.id.leftImage,
            if (!model.hasLeftIcon()) ConstraintSet.START else ConstraintSet.END,
            resolveDimen(R.dimen.content_padding_mid)
          )
        }
        else
        {
          // Drops any start link, including one left by an earlier left-aligned busy call.
          clear(R.id.spinner, ConstraintSet.START)
        }
      }
    }
    b.spinner.visible(busy)

    // The icon on the spinner's side is hidden while busy. When the spinner stops, it comes back
    // only if that icon (or, on the left, an avatar) is set, and on the right only if the model is
    // also enabled.
    if (alignLeft)
    {
      b.leftImage.hidden(busy || !(model.hasLeftIcon() || model.hasLeftAvatar()))
    }
    else
    {
      b.rightIcon.hidden(busy || !model.hasRightIcon() || !model.isEnabled)
    }
  }
  // endregion

  override fun getLayoutResource() = R.layout.component_link

  /**
   * Each entry holds the colour resource that onRenderLayout applies to the title text.
   */
  enum class Style constructor (@ColorRes val titleTextColor: Int)
  {
    LIGHT(R.color.component_title_color_light),
    DARK(R.color.component_title_color_dark),
    DEFAULT(R.color.component_dark_title_text_color)
  }

  override fun setHorizontalAlignment(alignment: Int): LinkComponent
  {
    this.horizontalAlignment = alignment
    return this
  }
}
