/*
 * MNColor holds either a colour resource id or a fixed ARGB value, plus an opacity factor, and
 * turns them into a colour int only when get is called with a context. The companion's factories
 * and named palette entries build instances, and toDisabledColor derives a copy with a smaller
 * factor. equals and hashCode compare the stored parts, while sameColor compares the resolved
 * colours in one context.
 */
package com.syrino.android.app.models.colors

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import java.io.Serializable

/**
 * A colour to paint with: a colour resource or a fixed colour value, resolved when painted. EMPTY
 * holds neither and paints as transparent.
 */
class MNColor private constructor(
    @ColorRes private val resId: Int,
    @ColorInt private val value: Int?,
    private val alphaFactor: Float = 1f
) : Serializable {

    /**
     * Without an argument the application context resolves the colour, so a resource is read from
     * its resources.
     */
    @ColorInt
    @JvmOverloads
    fun get(context: Context = MBApplication.context): Int {
        // A fixed value takes precedence over the resource id. With neither, as in EMPTY, the
        // result is transparent.
        val color = value ?: if (resId != 0) context.getColor(resId) else Color.TRANSPARENT
        // A factor of exactly 1 returns the resolved int untouched, with no channel rebuild.
        if (alphaFactor == 1f) return color
        // Only the alpha channel is scaled, and toInt truncates. Opaque white 0xFFFFFFFF at 0.4
        // becomes alpha 255 * 0.4 = 102, giving 0x66FFFFFF.
        return Color.argb((Color.alpha(color) * alphaFactor).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    @ColorInt
    fun get(view: View): Int = get(view.context)

    /**
     * A fixed value of 0 (transparent) still counts as set, because only a null value counts as
     * unset. The opacity factor is not considered.
     */
    fun isNotEmpty(): Boolean = resId != 0 || value != null

    /**
     * Unlike equals, a resource and a fixed value match here when they resolve to the same int in
     * this context.
     */
    fun sameColor(context: Context, other: MNColor): Boolean = get(context) == other.get(context)

    /** The same colour at the reduced opacity that disabled controls show. */
    fun toDisabledColor(): MNColor = MNColor(resId, value, alphaFactor * DISABLED_ALPHA)

    /**
     * Two different resources that resolve to the same colour are unequal here. The same colour at
     * two different factors is also unequal.
     */
    override fun equals(other: Any?): Boolean =
        other is MNColor && resId == other.resId && value == other.value && alphaFactor == other.alphaFactor

    /**
     * Hashes the same three parts that equals compares, so equal instances share a hash.
     */
    override fun hashCode(): Int = listOf(resId, value, alphaFactor).hashCode()

    companion object {
        // toDisabledColor multiplies this into the current factor, so applying it twice gives 0.4
        // * 0.4 = 0.16.
        private const val DISABLED_ALPHA = 0.4f

        // Resource id 0 and a null value, so isNotEmpty is false.
        @JvmField val EMPTY = MNColor(0, null)

        @JvmStatic fun fromColorRes(@ColorRes resId: Int): MNColor = MNColor(resId, null)
        // The resource id is 0, so get returns this int scaled only by the factor.
        @JvmStatic fun fromColorInt(@ColorInt color: Int): MNColor = MNColor(0, color)
        /** A colour written as #RRGGBB or #AARRGGBB; blank or unreadable text gives the fallback. */
        @JvmStatic fun fromHex(hex: String?, fallback: MNColor): MNColor =
            runCatching { fromColorInt(Color.parseColor(hex!!.trim())) }.getOrDefault(fallback)

        // Palette entries store resource ids only. The int is looked up from the given context on
        // every get call and never cached.
        @JvmField val white = fromColorRes(R.color.white)
        @JvmField val black_alpha0 = fromColorRes(R.color.black_alpha0)
        @JvmField val placeholder = fromColorRes(R.color.placeholder)
        @JvmField val semantic_placeholder = fromColorRes(R.color.semantic_placeholder)
        @JvmField val grey_1 = fromColorRes(R.color.grey_1)
        @JvmField val grey_2 = fromColorRes(R.color.grey_2)
        @JvmField val grey_3 = fromColorRes(R.color.grey_3)
        @JvmField val grey_4 = fromColorRes(R.color.grey_4)
        @JvmField val grey_5 = fromColorRes(R.color.grey_5)
        @JvmField val grey_6 = fromColorRes(R.color.grey_6)
        @JvmField val grey_7 = fromColorRes(R.color.grey_7)
        @JvmField val grey_8 = fromColorRes(R.color.grey_8)
        @JvmField val color_7 = fromColorRes(R.color.color_7)
        @JvmField val color_12 = fromColorRes(R.color.color_12)
        @JvmField val color_17 = fromColorRes(R.color.color_17)
        @JvmField val color_25 = fromColorRes(R.color.color_25)
        @JvmField val text_on_light = fromColorRes(R.color.text_on_light)
        @JvmField val textPrimaryColor = fromColorRes(R.color.textPrimaryColor)
        @JvmField val textWarningColor = fromColorRes(R.color.textWarningColor)
        @JvmField val textSecondaryColor = fromColorRes(R.color.textSecondaryColor)
        @JvmField val textTertiaryColor = fromColorRes(R.color.textTertiaryColor)
        @JvmField val textInvertedColor = fromColorRes(R.color.textInvertedColor)
        @JvmField val textOnCautionColor = fromColorRes(R.color.textOnCautionColor)
        @JvmField val textOnWarningColor = fromColorRes(R.color.textOnWarningColor)
        @JvmField val fillColor = fromColorRes(R.color.fillColor)
        @JvmField val fillSecondaryColor = fromColorRes(R.color.fillSecondaryColor)
        @JvmField val fillInvertedColor = fromColorRes(R.color.fillInvertedColor)
        @JvmField val fillCautionColor = fromColorRes(R.color.fillCautionColor)
        @JvmField val fillWarningColor = fromColorRes(R.color.fillWarningColor)
        @JvmField val fillSuccessColor = fromColorRes(R.color.fillSuccessColor)
        @JvmField val borderColor = fromColorRes(R.color.borderColor)
        @JvmField val borderWarningColor = fromColorRes(R.color.borderWarningColor)
        @JvmField val iconMutedColor = fromColorRes(R.color.iconMutedColor)
        @JvmField val iconEmphasisColor = fromColorRes(R.color.iconEmphasisColor)
        @JvmField val surfaceColor = fromColorRes(R.color.surfaceColor)
        @JvmField val textOnImageColor = fromColorRes(R.color.textOnImageColor)
        @JvmField val iconOnImageColor = fromColorRes(R.color.iconOnImageColor)
        @JvmField val iconColor = fromColorRes(R.color.iconColor)
    
        /** A colour written as #RRGGBB or #AARRGGBB. */
        @JvmStatic fun fromString(color: String): MNColor = fromColorInt(Color.parseColor(color.trim()))
        @JvmField val color_5 = fromColorRes(R.color.color_5)
        @JvmField val iconSuccessColor = fromColorRes(R.color.iconSuccessColor)
    }
}
