/*
 * Shows a small badge, either a tinted circle with an optional symbol or a square text label
 * holding a count, star or bullet. In init, style, size and count are read from XML attributes and
 * applied in that order. The inner color, outer color and theme are kept as state. Each setter
 * that changes them calls setStyle again, which reads them through the three color getters and
 * repaints the icon, text and layout. Count text is written only while the style is SQUARE; in
 * CIRCLE the count is just stored.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.ThemeData
import com.syrino.android.databinding.IndicatorViewBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Picks the fill and text colors in getForegroundColor and getInnerBackgroundColor; changed
     * through setInnerColorStyle or setSpaceTheme.
     */
    private var innerColor: InnerColor
    private var outerColor: OuterColor
    private var style: Style
    /**
     * Updated only by setCount, even when the style is CIRCLE and no text is shown.
     */
    var count: Int = 0
        private set
    /**
     * Read only by the SPACE_BUTTON color cases; the NETWORK_* cases ask Network.current() on each
     * call instead.
     */
    private var theme: ThemeData

    /**
     * Inflated with no parent, so it is attached by the addView call in init.
     */
    private val binding: IndicatorViewBinding = IndicatorViewBinding.inflate(LayoutInflater.from(context))

    enum class Style {
        CIRCLE, SQUARE
    }

    enum class InnerColor {
        NETWORK_BUTTON, NETWORK_LINK, SPACE_BUTTON, COLOR_7, COLOR_17, WHITE, GREY_7, DEFAULT
    }

    enum class OuterColor {
        WHITE, GREY_2, DEFAULT
    }

    enum class Size {
        SMALL_TEXT, MEDIUM_TEXT, TINY_CIRCLE, EXTRA_TINY_CIRCLE
    }

    /**
     * Fields get their defaults before the attributes are applied, because setStyle reads
     * innerColor, outerColor and theme through the color getters.
     */
    init {
        addView(binding.root)

        style = DEFAULT_STYLE
        innerColor = DEFAULT_INNER_COLOR
        outerColor = DEFAULT_OUTER_COLOR
        theme = Network.current().theme

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, defStyleRes)
        val styleIndex = typedArray.getInt(R.styleable.IndicatorView_style, DEFAULT_STYLE.ordinal)
        // getOrElse falls back to the default when an attribute ordinal is out of range, for
        // example styleIndex 5 with only two Style values.
        setStyle(Style.values().getOrElse(styleIndex) { DEFAULT_STYLE })

        val sizeIndex = typedArray.getInt(R.styleable.IndicatorView_size, DEFAULT_SIZE.ordinal)
        // Runs after setStyle, so the layout background painted by setSize replaces the outer
        // color until setStyle runs again.
        setSize(Size.values().getOrElse(sizeIndex) { DEFAULT_SIZE })

        val count = typedArray.getInt(R.styleable.IndicatorView_count, 0)
        setCount(count)

        // The TypedArray is recycled only after all three attributes have been read.
        typedArray.recycle()
    }

    //TODO - why are there so many locations to set colors?
    private fun getForegroundColor(): MNColor {
        // Text and symbol color for the current innerColor. The WHITE and GREY_7 cases pick one of
        // two colors through ifDarkLight.
        return when (innerColor) {
            InnerColor.NETWORK_BUTTON -> Network.current().theme.textOnButtonColor
            InnerColor.NETWORK_LINK -> Network.current().theme.textOnLinkColor
            InnerColor.SPACE_BUTTON -> theme.textOnButtonColor
            InnerColor.COLOR_7 -> MNColor.text_on_light
            InnerColor.COLOR_17 -> MNColor.white
            InnerColor.WHITE -> ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
            InnerColor.GREY_7 -> ifDarkLight(MNColor.grey_7, MNColor.textSecondaryColor)
            InnerColor.DEFAULT -> MNColor.textPrimaryColor
        }
    }

    private fun getInnerBackgroundColor(): MNColor {
        // Fill color behind the circle icon or square text. It pairs case by case with
        // getForegroundColor, so both must change together.
        return when (innerColor) {
            InnerColor.NETWORK_BUTTON -> Network.current().theme.buttonColor
            InnerColor.NETWORK_LINK -> Network.current().theme.linkColor
            InnerColor.SPACE_BUTTON -> theme.buttonColor
            InnerColor.COLOR_7 -> MNColor.color_7
            InnerColor.COLOR_17 -> MNColor.color_17
            InnerColor.WHITE -> ifDarkLight(MNColor.white, MNColor.fillColor)
            InnerColor.GREY_7 -> ifDarkLight(MNColor.grey_7, MNColor.fillSecondaryColor)
            InnerColor.DEFAULT -> MNColor.fillColor
        }
    }

    private fun getOuterBackgroundColor(): MNColor {
        return when (outerColor) {
            OuterColor.WHITE -> ifDarkLight(MNColor.white, MNColor.fillColor)
            OuterColor.GREY_2 -> ifDarkLight(MNColor.grey_2, MNColor.fillSecondaryColor)
            OuterColor.DEFAULT -> MNColor.fillColor
        }
    }

    /**
     * Has an effect only in SQUARE style, where the text view is visible.
     */
    fun setBullet() {
        if (style == Style.SQUARE) {
            binding.indicatorText.setTextRes(R.string.bullet)
        }
    }

    /**
     * Short form that always passes true, so a count above maxCount shows the star text. For
     * example, setCount(1200) with the default 999 shows the star.
     */
    fun setCount(count: Int, maxCount: Int = 999) {
        setCount(count, maxCount, true)
    }

    fun setInnerColorStyle(colorStyle: InnerColor) {
        // setStyle is called again so the new color is painted at once.
        this.innerColor = colorStyle
        setStyle(style)
    }

    fun setLayoutColor(@ColorInt color: Int) {
        // Tints the current layout background drawable, which a later setStyle or setSize call
        // replaces.
        ColorPainter.paintColor(binding.indicatorLayout.background, color)
    }

    fun setLayoutColorRes(@ColorRes colorRes: Int) {
        setLayoutColor(resolveColor(colorRes))
    }

    fun setLayoutPadding(@Dimension padding: Int) {
        binding.indicatorLayout.setPadding(padding, padding, padding, padding)
    }

    fun setLayoutPaddingRes(@DimenRes paddingRes: Int) {
        setLayoutPadding(resolveDimen(paddingRes))
    }

    fun setOuterColorStyle(colorStyle: OuterColor) {
        this.outerColor = colorStyle
        setStyle(style)
    }

    /**
     * Each size sets text appearance and margins or the icon dimensions, plus a layout background.
     */
    fun setSize(size: Size) {
        when (size) {
            Size.SMALL_TEXT -> {
                binding.indicatorText.setTextAppearance(R.style.TextAppearance_MightyNetworks_Body2)
                binding.indicatorText.setTextColor(ifDarkLight(MNColor.white, MNColor.textPrimaryColor))
                binding.indicatorText.setMarginsRes(left = R.dimen.normal_padding, right = R.dimen.normal_padding)
                ColorPainter.paintBackground(binding.indicatorLayout, ifDarkLight(R.color.material_pressed_state_color, R.color.material_button_color))
            }
            Size.MEDIUM_TEXT -> {
                binding.indicatorText.setTextAppearance(R.style.TextAppearance_MightyNetworks_Body1)
                binding.indicatorText.setTextColor(ifDarkLight(MNColor.white, MNColor.textPrimaryColor))
                binding.indicatorText.setMarginsRes(left = R.dimen.large_padding, right = R.dimen.large_padding)
                ColorPainter.paintBackground(binding.indicatorLayout, ifDarkLight(R.color.material_pressed_state_color, R.color.material_button_color))
            }
            Size.TINY_CIRCLE -> {
                binding.indicatorIcon.updateDimensionsRes(TINY_CIRCLE_DIMEN_RES, TINY_CIRCLE_DIMEN_RES)
                ColorPainter.paintBackground(binding.indicatorLayout, R.color.circle_indicator_color)
            }
            Size.EXTRA_TINY_CIRCLE -> {
                binding.indicatorIcon.updateDimensionsRes(EXTRA_TINY_CIRCLE_DIMEN_RES, EXTRA_TINY_CIRCLE_DIMEN_RES)
                ColorPainter.paintBackground(binding.indicatorLayout, R.color.circle_indicator_color)
            }
        }
        // Overrides the text color set in the SMALL_TEXT and MEDIUM_TEXT branches with the color
        // for the current innerColor.
        binding.indicatorText.setTextColor(getForegroundColor())
        // A measure spec of 0 is UNSPECIFIED, so measuredHeight is the text's natural height.
        // Using it as the minimum width keeps a one-digit label at least as wide as it is tall.
        binding.indicatorText.measure(0, 0)
        binding.indicatorText.minimumWidth = binding.indicatorText.measuredHeight
    }

    fun setSpaceTheme(space: Space) {
        // For a Network the current network's theme is used, not the passed object's.
        if (space is Network) {
            theme = Network.current().theme
            innerColor = InnerColor.NETWORK_BUTTON
        } else {
            theme = space.theme
            innerColor = InnerColor.SPACE_BUTTON
        }
        setStyle(style)
    }

    /**
     * Called by every color and theme setter. CIRCLE shows the icon and hides the text; SQUARE
     * does the reverse. Each style sets its own background drawable before it is tinted.
     */
    fun setStyle(style: Style) {
        this.style = style
        when (style) {
            Style.CIRCLE -> {
                binding.indicatorIcon.visible()
                binding.indicatorText.gone()
                binding.indicatorLayout.setBackgroundResource(R.drawable.circle_indicator_drawable)
                ColorPainter.paintColor(binding.indicatorIcon, getInnerBackgroundColor())
            }
            Style.SQUARE -> {
                binding.indicatorText.visible()
                binding.indicatorIcon.gone()
                binding.indicatorLayout.setBackgroundResource(R.drawable.square_indicator_shape)
                ColorPainter.paintBackground(binding.indicatorText, getInnerBackgroundColor())
                binding.indicatorText.setTextColor(getForegroundColor())
            }
        }

        // Runs after either branch has set a new background resource, so the outer color tints the
        // fresh drawable.
        ColorPainter.paintBackground(binding.indicatorLayout, getOuterBackgroundColor())
    }

    fun setSymbol(@DrawableRes imageRes: Int) {
        // The symbol is visible only when the style is CIRCLE and imageRes is a valid resource id.
        // The lambda sets the image and tints it with the foreground color.
        binding.indicatorSymbol.toggleVisibilityWithAction(
            style == Style.CIRCLE && imageRes.isValidResourceId(context),
            {
                binding.indicatorSymbol.apply {
                    setImageResource(imageRes)
                    ColorPainter.paintColor(this, getForegroundColor())
                }
            }
        )
    }

    fun setSymbolTint(@ColorInt color: Int) {
        // Replaces the tint applied in setSymbol, until setSymbol is called again.
        binding.indicatorSymbol.setColorFilter(color)
    }

    fun setThemeContext(theme: ThemeData) {
        this.theme = theme
        setStyle(style)
    }

    /**
     * @param showStarInsteadOfCountPlus If this is true, then the star text will replace the count plus text if the count is larger than maxCount
     */
    fun setCount(count: Int, maxCount: Int, showStarInsteadOfCountPlus: Boolean) {
        this.count = count
        if (style == Style.SQUARE) {
            if (count > maxCount) {
                // For example, count 1200 with maxCount 999 shows the star text when the flag is
                // true, and otherwise fills count_plus_template with 999.
                if (showStarInsteadOfCountPlus) binding.indicatorText.setText(
                    R.string.star
                ) else binding.indicatorText.setTextTemplateRes(
                    R.string.count_plus_template,
                    maxCount
                )
            } else {
                // Covers any count up to maxCount, zero and negative counts included.
                binding.indicatorText.text = count.toString()
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_SIZE = Size.SMALL_TEXT
        @JvmField
        val DEFAULT_STYLE = Style.CIRCLE
        @JvmField
        val DEFAULT_INNER_COLOR = InnerColor.NETWORK_BUTTON
        /**
         * Computed once, when the companion object is first initialized, so it does not follow
         * later dark or light changes.
         */
        @JvmField
        val DEFAULT_OUTER_COLOR = ifDarkLight(OuterColor.WHITE, OuterColor.DEFAULT)

        val TINY_CIRCLE_DIMEN_RES = R.dimen.tiny_dot_size
        val EXTRA_TINY_CIRCLE_DIMEN_RES = R.dimen.extra_tiny_dot_size
    }
}
